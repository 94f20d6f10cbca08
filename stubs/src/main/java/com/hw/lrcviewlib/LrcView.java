// Stand-in for the lyric view of com.hw.lrcviewlib (a jitpack-only library, not served here).
package com.hw.lrcviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lyric.LrcLine;
import lyric.LrcSetting;

/**
 * Keeps the timed lines (sorted by the caller), moves the current line with updateTime and draws
 * the current line with its neighbours as plain text.
 */
public class LrcView extends View {
    public List<LrcLine> lrcData = new ArrayList<>();
    public int currentLine;
    public final ScrollHelper scrollHelper = new ScrollHelper();
    private final LrcSetting setting = new LrcSetting();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLrcData(List lines) {
        lrcData = lines != null ? lines : new ArrayList<>();
        currentLine = 0;
        invalidate();
    }

    public LrcSetting getLrcSetting() {
        return setting;
    }

    public int getViewWidth() {
        return getWidth();
    }

    /** The current line becomes the last one that starts at or before ms. */
    public void updateTime(int ms) {
        int line = 0;
        for (int i = 0; i < lrcData.size(); i++) {
            if (lrcData.get(i).time <= ms) line = i;
        }
        currentLine = line;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        float y = getHeight() / 2f;
        float step = setting.otherLineTextSize + setting.linePadding + 10;
        for (int i = 0; i < lrcData.size(); i++) {
            boolean current = i == currentLine;
            paint.setTextSize(current ? setting.currentLineTextSize : setting.otherLineTextSize);
            paint.setColor(current ? setting.highLightLineColor : setting.otherLineTextColor);
            canvas.drawText(lrcData.get(i).currentLineSentence, getWidth() / 2f, y + (i - currentLine) * step, paint);
        }
    }

    /** Scroll state: reset goes back to the first line. */
    public class ScrollHelper {
        public void reset() {
            currentLine = 0;
            invalidate();
        }
    }
}
