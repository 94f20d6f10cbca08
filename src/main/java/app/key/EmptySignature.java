/*
 * Glide cache key singleton that adds no bytes to the disk cache digest, so using it never changes
 * a cached entry's identity.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;


public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // contributes nothing to the digest
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
