package app.image.decode;

public interface OrientationReader extends CacheKeyUpdater {
    /**
     * Returns the orientation value for these options.
     */
    int getOrientation(ImageOptions options);
}
