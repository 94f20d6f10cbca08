/*
 * Chains several transformations into one step, feeding each one's output into the next and
 * writing their cache keys in the same order. Equality and hash code follow the ordered list, so
 * two chains with the same steps in a different order count as different keys.
 */
package app.image.decode;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements Transformation {
    public final List<Transformation> transformations;

    /**
     * At least one transformation is required. The resulting list is a fixed-size view over the
     * passed array.
     */
    public MultiTransformation(final Transformation... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain"
                    + " at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        Resource previous = resource;
        for (final Transformation transformation : transformations) {

            final Resource transformed = transformation.transform(context, previous, outWidth, outHeight);

            // Frees only intermediate results. The caller's input is never recycled, and nothing
            // is recycled when a step returns its input unchanged. Example: input A, the first
            // step gives B and the second gives C; after the second step B is recycled, and C is
            // returned.
            if (previous != null
                    && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Each step writes into the digest in chain order, so reordering the steps changes the
        // disk cache key.
        for (final Transformation transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof MultiTransformation) {
            final MultiTransformation other = (MultiTransformation) o;
            return this.transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
