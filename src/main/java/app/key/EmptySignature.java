package app.key;

import java.security.MessageDigest;

import app.image.decode.f_2;

/**
 * Key part that adds no bytes to a digest.
 */
public final class EmptySignature implements f_2 {
    /**
     * Shared instance; the class holds no state.
     */
    public static final EmptySignature b = new EmptySignature();

    @Override
    public final void b(MessageDigest messageDigest) {
        // contributes nothing to the digest
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
