// Stand-in for the wheel picker of com.github.gzuliyujiang:WheelView (AndroidPicker, jitpack-only,
// not served here).
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws and scrolls nothing, unlike the real picker; only setData and setDefaultPosition move the
 * current item.
 */
public class WheelView extends View {
    private List<?> data = new ArrayList<>();
    private int position;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the items with the first one current. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        position = 0;
    }

    /** Makes the item at this position current, as a scroll of the wheel does. */
    public void setDefaultPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return position >= 0 && position < data.size() ? (T) data.get(position) : null;
    }
}
