// Stand-in for the wheel picker of com.github.gzuliyujiang:WheelView (AndroidPicker, jitpack-only,
// not served here).
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
