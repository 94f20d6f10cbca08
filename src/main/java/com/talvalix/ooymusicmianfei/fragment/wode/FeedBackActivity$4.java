package com.talvalix.ooymusicmianfei.fragment.wode;

import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonSerializer;
import com.talvalix.ooymusicmianfei.LCAppcation;

import okhttp3.Call;

import util.ToastUtil;

/**
 * Handles the feedback submit response. The progress dialog is dismissed on both error and
 * response.
 */
class FeedBackActivity$4 extends GenericsCallback<PublicData> {
    public final FeedBackActivity activity;

    public FeedBackActivity$4(FeedBackActivity feedBackActivity, JsonSerializer serializer) {
        super(serializer);
        this.activity = feedBackActivity;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        this.activity.dissmiss();
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onResponse(PublicData publicData, int i) {
        FeedBackActivity feedBackActivity = this.activity;
        feedBackActivity.dissmiss();

        ToastUtil.showToast(publicData.getMsg());
        // Only code 0 closes the form. Any other code keeps it open after showing the server
        // message.
        if (publicData.getCode() == 0) {
            if (feedBackActivity.feedbackType == 1) {
                // Only the ad-feedback variant sets the submitted flag on the application
                // instance.
                LCAppcation.adReportMode = 4;
                LCAppcation.instance.adFeedbackSubmitted = true;
            }

            feedBackActivity.finish();
        }
    }
}
