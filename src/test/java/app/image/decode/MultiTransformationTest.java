/*
 * Checks MultiTransformation with Step, which appends its name to the resource's string and
 * records each resource it makes, and Res, which flags recycling. The tests fix three rules. Steps
 * run in order and only in-between results are recycled. Equality, hash and disk-cache digest
 * follow the steps and their order. An empty list is refused.
 */
package app.image.decode;

import static org.junit.Assert.*;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MultiTransformationTest {
    static class Res extends SimpleResource<String> {
        boolean recycled;
        Res(String s) { super(s); }
        @Override public void recycle() { recycled = true; }
    }

    static class Step implements Transformation {
        final String name;
        final List<Res> made = new ArrayList<>();
        Step(String name) { this.name = name; }
        /**
         * Never recycles its input, so any recycling seen in the first test comes from the chain.
         */
        @Override public Resource transform(Context c, Resource r, int w, int h) {
            Res out = new Res(r.get() + name);
            made.add(out);
            return out;
        }
        /**
         * Only the name feeds the digest, so Steps with equal names give equal keys.
         */
        @Override public void updateDiskCacheKey(MessageDigest md) { md.update(name.getBytes(CHARSET)); }
        @Override public boolean equals(Object o) { return o instanceof Step && ((Step) o).name.equals(name); }
        @Override public int hashCode() { return name.hashCode(); }
    }

    static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void appliesInOrderAndRecyclesOnlyIntermediates() {
        Step s1 = new Step("1"), s2 = new Step("2"), s3 = new Step("3");
        Res in = new Res("x");
        // "x" becomes "x1", "x12", then "x123"; Step ignores the null context and the 10 by 10
        // size.
        Resource out = new MultiTransformation(s1, s2, s3).transform(null, in, 10, 10);
        assertEquals("x123", out.get());
        assertFalse(in.recycled);
        assertFalse(((Res) out).recycled);
        // The outputs of s1 and s2 were consumed by the next step and recycled, while the input
        // and final output are left alone.
        assertTrue(s1.made.get(0).recycled);
        assertTrue(s2.made.get(0).recycled);
    }

    @Test
    public void equalityAndDigestFollowOrder() throws Exception {
        Step s1 = new Step("1"), s2 = new Step("2");
        MultiTransformation ab = new MultiTransformation(s1, s2);
        // Distinct Step objects with the same names, so a match shows equality by value, not
        // identity.
        MultiTransformation ab2 = new MultiTransformation(new Step("1"), new Step("2"));
        MultiTransformation ba = new MultiTransformation(s2, s1);
        assertEquals(ab, ab2);
        assertEquals(ab.hashCode(), ab2.hashCode());
        assertNotEquals(ab, ba);
        assertArrayEquals(digest(ab), digest(ab2));
        assertFalse(java.util.Arrays.equals(digest(ab), digest(ba)));
    }

    @Test
    public void emptyIsRefused() {
        try {
            new MultiTransformation();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("MultiTransformation must contain at least one Transformation", e.getMessage());
        }
    }
}
