/*
 * Draws only the frame loader's first frame, scaled into the drawable's bounds, and keeps recycled
 * and running flags that callers set. The loader is wrapped in a State object at construction and
 * never replaced.
 */
package animated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Animated (GIF) drawable of the image library copy: holds its frame loader and recycled flag.
 */
public class AnimatedDrawable extends Drawable {
    public final State state;
    public boolean recycled;
    public boolean running;

    public AnimatedDrawable(FrameLoader frameLoader) {
        state = new State(frameLoader);
    }

    /**
     * Only clears the running flag; it does not touch the frame loader or ask for a redraw.
     */
    public void stop() {
        running = false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn once recycled is set or before the loader has a first frame, so the
        // drawable stays blank in those cases.
        if (!recycled && state.frameLoader.firstFrame != null) {
            canvas.drawBitmap(state.frameLoader.firstFrame, null, getBounds(), null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as transparent whatever the frame contains.
        return PixelFormat.TRANSPARENT;
    }

    public static final class State {
        public final FrameLoader frameLoader;

        public State(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
