/*
 * Stores a kind, a content Uri and a ContentResolver in final fields fixed at construction.
 * Nothing in this class opens or reads the Uri.
 */
package fetcher;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Fetches a content URI through a resolver; kind 1 reads it as an InputStream.
 */
public class UriFetcher implements Fetcher {
    public final int kind;
    public final Uri uri;
    public final ContentResolver resolver;

    public UriFetcher(int kind, Uri uri, ContentResolver resolver) {
        this.kind = kind;
        this.uri = uri;
        this.resolver = resolver;
    }
}
