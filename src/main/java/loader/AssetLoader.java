/*
 * Keeps an AssetManager and an AssetFetcherFactory together as a Loader; both are final and set
 * once by the constructor.
 */
package loader;

import android.content.res.AssetManager;

/**
 * Loads asset URIs through its fetcher factory.
 */
public class AssetLoader implements Loader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory factory;

    public AssetLoader(AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
