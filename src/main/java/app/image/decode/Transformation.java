package app.image.decode;

import android.content.Context;

import app.image.resource.RecyclableImage;

public interface Transformation extends ImageTransformBase {
    /**
     * Returns the transformed image for the requested output width and height.
     */
    RecyclableImage transform(Context context, RecyclableImage resource, int outWidth, int outHeight);
}
