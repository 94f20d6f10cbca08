/*
 * Five-second countdown for the recording view of KnowTheSongActivity, ticking every second: each
 * tick shows the seconds left, and finishing hides the timer views and shows the line view.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.os.CountDownTimer;
import android.view.View;

public final class RecordCountdownTimer extends CountDownTimer {
    public final KnowTheSongActivity activity;

    public RecordCountdownTimer(KnowTheSongActivity knowTheSongActivity) {
        super(5000L, 1000L);
        this.activity = knowTheSongActivity;
    }

    @Override
    public void onFinish() {
        activity.getBinding().ivSq.setVisibility(View.GONE);
        activity.getBinding().tvTime.setVisibility(View.GONE);
        activity.getBinding().line.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long j) {
        // Integer division truncates, so 4,999 ms left shows 4.
        activity.getBinding().tvTime.setText("录音中(" + (j / 1000) + "秒)");
    }
}
