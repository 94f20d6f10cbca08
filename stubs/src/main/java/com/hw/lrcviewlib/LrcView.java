// Stand-in for the lyric view of com.hw.lrcviewlib (a jitpack-only library, not served here).
package com.hw.lrcviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LrcView extends View {

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
