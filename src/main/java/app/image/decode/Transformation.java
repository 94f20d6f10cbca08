package app.image.decode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends f_2 {
    /**
     * Returns the transformed image for the requested output width and height.
     */
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
