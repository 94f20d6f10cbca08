/*
 * Glide cache key that wraps any non-null object. The disk cache digest is built from the object's
 * toString bytes, while equals and hashCode delegate to the object, so two keys match in memory
 * when their objects are equal.
 */
package app.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        // Null is rejected here, so object is never null in the methods below.
        Preconditions.checkNotNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Encodes with Key's CHARSET, so objects whose toString output is the same give the same
        // disk key, even when equals says they differ.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
