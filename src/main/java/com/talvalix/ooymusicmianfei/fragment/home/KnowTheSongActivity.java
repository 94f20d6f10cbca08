/*
 * Screen that runs a countdown, started through RecordCountdownTimer, and shows its time in
 * tvTime. Three views get KnowTheSongClickListener with codes 0, 1 and 2. startCountdown and
 * resetCountdown both cancel any running timer first, so countDownTimer holds at most one live
 * timer. onDestroy cancels that timer.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.os.CountDownTimer;
import android.view.View;

import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.adtakubase.inter.nativ.IAdNativeView;
import com.talvalix.ooymusicmianfei.databinding.ActivityKnowTheSongBinding;

public class KnowTheSongActivity extends BaseBindActivity<ActivityKnowTheSongBinding> implements IAdInsertView, IAdNativeView {

    public static final int DEFAULT_STATE = 0;

    /**
     * The single running timer, or null when none is running.
     */
    public CountDownTimer countDownTimer;

    @Override
    public final void init() {

        mBinding.ivBack.setOnClickListener(new KnowTheSongClickListener(this,0));
        mBinding.ivSq.setOnClickListener(new KnowTheSongClickListener(this,1));
        mBinding.tvIdentify.setOnClickListener(new KnowTheSongClickListener(this,2));
        initInsert(AdIds.AD_INTERSTITIAL_SONG);
        initNative(AdIds.AD_NATIVE_SONG);
    }
    public static void startCountdown(KnowTheSongActivity activity) {

        // Cancelling first keeps an earlier timer from still ticking into the same views after a
        // restart.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }


        // Shows the time and ivSq and hides line while the countdown runs.
        activity.mBinding.tvTime.setVisibility(View.VISIBLE);
        activity.mBinding.ivSq.setVisibility(View.VISIBLE);
        activity.mBinding.line.setVisibility(View.GONE);


        activity.countDownTimer = new RecordCountdownTimer(activity).start();
    }

    public static void resetCountdown(KnowTheSongActivity activity) {

        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }


        // Reset leaves the same view states as a start but with tvTime emptied.
        activity.mBinding.line.setVisibility(View.GONE);
        activity.mBinding.ivSq.setVisibility(View.VISIBLE);
        activity.mBinding.tvTime.setVisibility(View.VISIBLE);
        activity.mBinding.tvTime.setText("");
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 清理倒计时
        if (countDownTimer != null) {
            // Stops timer callbacks from reaching views of the destroyed screen.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
