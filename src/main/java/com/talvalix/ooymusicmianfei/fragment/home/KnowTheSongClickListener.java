/*
 * One click listener serving several controls of KnowTheSongActivity, chosen by the int given at
 * construction: 0 finishes the activity, 1 resets the countdown, and any other value starts it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

public final class KnowTheSongClickListener implements View.OnClickListener {
    public final int action;
    public final KnowTheSongActivity activity;

    public KnowTheSongClickListener(KnowTheSongActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1:
                KnowTheSongActivity.resetCountdown(activity);
                return;
            default:
                KnowTheSongActivity.startCountdown(activity);
                return;
        }
    }
}
