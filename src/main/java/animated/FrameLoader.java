/*
 * Keeps the mutable frame state that an animated drawable reads: a decoder, the first frame, frame
 * targets, a bitmap pool and request manager, and running and cleared flags. It has no methods, so
 * callers set and read every field directly.
 */
package animated;

import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.ArrayList;
import java.util.List;

import decoder.FrameDecoder;

/**
 * Frame state of an animated drawable: decoder, first frame, pending frame targets.
 */
public class FrameLoader {
    public FrameDecoder decoder;
    public int frameSize;
    public Bitmap firstFrame;
    /**
     * Raw list created empty; it is never null.
     */
    public final List callbacks = new ArrayList();
    public BitmapPool bitmapRecycler;
    public boolean running;
    public FrameTarget current;
    public FrameTarget next;
    public FrameTarget pendingTarget;
    public h_2 requestManager;
    public boolean cleared;
}
