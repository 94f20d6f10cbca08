/*
 * Only the context constructor exists, and maxX, maxY and margin start at zero until something
 * assigns them.
 */
package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that floats over its parent; maxX/maxY are the furthest offsets that keep it inside,
 * margin apart from the edges.
 */
public class FloatingView extends FrameLayout {
    public int maxX;
    public int maxY;
    public int margin;

    public FloatingView(Context context) {
        super(context);
    }
}
