/*
 * Produces a Fetcher for an asset path from the given AssetManager.
 */
package loader;

import android.content.res.AssetManager;

import fetcher.Fetcher;

public interface AssetFetcherFactory {
    Fetcher loadAsset(AssetManager assetManager, String path);
}
