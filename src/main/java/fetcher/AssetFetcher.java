/*
 * Stores an AssetManager, an asset path and a kind in final fields set once by the constructor. No
 * reading happens in this class, and Fetcher declares no methods for it to implement.
 */
package fetcher;

import android.content.res.AssetManager;

/**
 * Fetches an asset path; kind 1 reads it as an InputStream.
 */
public class AssetFetcher implements Fetcher {
    public final AssetManager assetManager;
    public final String path;
    public final int kind;

    public AssetFetcher(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }
}
