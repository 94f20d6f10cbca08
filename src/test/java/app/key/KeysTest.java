/*
 * Checks the cache keys: ObjectKey compares and hashes by its wrapped object and feeds that object
 * into the digest, while EmptySignature feeds nothing.
 */
package app.key;

import static org.junit.Assert.*;

import com.bumptech.glide.load.Key;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class KeysTest {
    /**
     * Returns the SHA-256 of whatever the key writes; a null key gives the digest of no input,
     * which is the baseline EmptySignature is compared against.
     */
    static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        if (key != null) key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void objectKeyFollowsItsObject() throws Exception {
        // new String makes b wrap a distinct but equal instance, so the equality must come from
        // the object's equals and not from identity.
        ObjectKey a = new ObjectKey("cover.png"), b = new ObjectKey(new String("cover.png"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new ObjectKey("other.png"));
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update("cover.png".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(md.digest(), digest(a));
        assertArrayEquals(digest(a), digest(b));
        try {
            new ObjectKey(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Argument must not be null", e.getMessage());
        }
    }

    @Test
    public void emptySignatureAddsNothing() throws Exception {
        assertArrayEquals(digest(null), digest(EmptySignature.INSTANCE));
        assertEquals("EmptySignature", EmptySignature.INSTANCE.toString());
        // Passing a null digest must not throw.
        EmptySignature.INSTANCE.updateDiskCacheKey(null);
    }
}
