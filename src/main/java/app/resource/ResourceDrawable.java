/*
 * Wraps a Drawable as a cacheable resource, with kind 0 for any drawable and other values for an
 * AnimatedDrawable whose frame loader and decoder hold pooled bitmaps and arrays. get hands each
 * caller a fresh copy when the drawable supports it, and getSize estimates memory use in bytes.
 * initialize prepares the first bitmap for drawing, and recycle, for animated drawables only,
 * stops the animation and returns its buffers to their pools.
 */
package app.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import animated.AnimatedDrawable;
import animated.FrameLoader;
import animated.FrameTarget;

import decoder.FrameDecoder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import provider.BitmapProvider;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;

public final class ResourceDrawable implements Resource, Initializable {
    /**
     * 0 means a plain drawable; any other value assumes an AnimatedDrawable, and the casts below
     * fail otherwise.
     */
    public final int kind;
    public final Drawable drawable;

    public ResourceDrawable(Drawable drawable, int kind) {
        this.kind = kind;
        // A null drawable is rejected here with a NullPointerException that carries this message.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private void reset() {}

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return AnimatedDrawable.class;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable from the ConstantState has its own mutable state, such as bounds, so callers
        // cannot disturb each other; drawables without a ConstantState are returned as they are.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0: {
                Drawable drawable = this.drawable;
                // Assumes 4 bytes per pixel, so 100×50 gives 20000; a drawable that reports -1 for
                // one side gives a negative product, which max raises to 1.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            }
            default: {
                FrameLoader frameLoader = ((AnimatedDrawable) this.drawable).state.frameLoader;
                FrameDecoder frameDecoder = frameLoader.decoder;
                // The raw data is counted up to its limit, plus the length of the block buffer.
                int dataSize = frameDecoder.rawData.limit() + frameDecoder.block.length;
                // Pixel ints count as 4 bytes each: with 10000 pixels, 5000 data bytes and a
                // frameSize of 40000, the total is 85000.
                return frameDecoder.pixels.length * 4 + dataSize + frameLoader.frameSize;
            }
        }
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            case 1:
                ((AnimatedDrawable) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            default: {
                Drawable drawable = this.drawable;
                // Other kinds check the drawable's type; drawables that are neither bitmap nor
                // animated are left alone.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof AnimatedDrawable) {
                    ((AnimatedDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
                }
                return;
            }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            // Plain drawables have nothing to release here.
            case 0:
                return;
            default: {
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.drawable;
                animatedDrawable.stop();
                animatedDrawable.recycled = true;
                FrameLoader frameLoader = animatedDrawable.state.frameLoader;
                // Clearing the callbacks means no frame listener is reached after this point.
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the loader's bitmap pool, and the field is
                    // nulled so it cannot be returned twice.
                    frameLoader.bitmapRecycler.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.running = false;
                FrameTarget currentTarget = frameLoader.current;
                com.bumptech.glide.h_2 requestManager = frameLoader.requestManager;
                // Each of the current, next and pending frame targets that exists is passed to the
                // request manager and then dropped.
                if (currentTarget != null) {
                    requestManager.i(currentTarget);
                    frameLoader.current = null;
                }
                FrameTarget nextTarget = frameLoader.next;
                if (nextTarget != null) {
                    requestManager.i(nextTarget);
                    frameLoader.next = null;
                }
                FrameTarget pendingTarget = frameLoader.pendingTarget;
                if (pendingTarget != null) {
                    requestManager.i(pendingTarget);
                    frameLoader.pendingTarget = null;
                }
                FrameDecoder frameDecoder = frameLoader.decoder;
                frameDecoder.header = null;
                byte[] block = frameDecoder.block;
                BitmapProvider bitmapProvider = frameDecoder.bitmapProvider;
                // Decoder arrays go back to the array pool and the previous frame image goes to
                // the bitmap pool, each only if it is present.
                if (block != null) {
                    ((ArrayPool) bitmapProvider.arrayRecycler).put(block);
                }
                int[] pixels = frameDecoder.pixels;
                if (pixels != null) {
                    ((ArrayPool) bitmapProvider.arrayRecycler).put(pixels);
                }
                Bitmap previousImage = frameDecoder.previousImage;
                if (previousImage != null) {
                    ((BitmapPool) bitmapProvider.bitmapRecycler).put(previousImage);
                }
                frameDecoder.previousImage = null;
                frameDecoder.rawData = null;
                frameDecoder.frameInfo = null;
                byte[] workBuffer = frameDecoder.workBuffer;
                if (workBuffer != null) {
                    ((ArrayPool) bitmapProvider.arrayRecycler).put(workBuffer);
                }
                // Marks the loader as cleared once everything above has been released.
                frameLoader.cleared = true;
                return;
            }
        }
    }
}
