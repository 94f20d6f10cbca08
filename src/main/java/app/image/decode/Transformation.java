/*
 * Contract for a cache-keyed step that turns one resource into another, sized for a target width
 * and height.
 */
package app.image.decode;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
