/*
 * Opens a Uri as a Fetcher through its single method openInput.
 */
package loader;

import android.net.Uri;

import fetcher.Fetcher;

public interface UriFetcherFactory {
    Fetcher openInput(Uri uri);
}
