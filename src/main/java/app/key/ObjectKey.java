package app.key;

import java.security.MessageDigest;

import app.image.decode.f_2;

import util.ToastUtil;

/**
 * Key that wraps any non-null object and takes its identity from that object.
 */
public final class ObjectKey implements f_2 {
    public final Object b;

    public ObjectKey(Object obj) {
        // Null is rejected here, so b is never null in the methods below.
        ToastUtil.checkNotNull(obj, "Argument must not be null");
        this.b = obj;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        // Equal keys must give equal toString output, or equal keys would digest differently.
        messageDigest.update(this.b.toString().getBytes(a));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.b.equals(((ObjectKey) obj).b);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.b + "}";
    }
}
