/*
 * Feedback form with two modes, chosen by the type extra. Type 1 shows the ad section and sets
 * LCAppcation.adReportMode to 4; any other value hides that section. setView reads the mode into
 * feedbackType, and setClick sets up back, reason and submit. SubmitCallback handles the server
 * answer: it hides the dialog and shows the message, and on code 0 it sets the ad report flags in
 * ad mode and closes the screen.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonSerializer;
import okhttp3.Call;
import util.ToastUtil;

public class FeedBackActivity extends BaseActivity {
    public LinearLayout adLayout;
    public TextView reasonView;
    public EditText contentInput;
    public EditText contactInput;

    public TextView titleView;

    /**
     * Stays 0 unless the intent has extras; only the value 1 gets the ad-specific handling.
     */
    public int feedbackType;

    @Override
    public final int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void setView() {
        contentInput =(EditText)fvbi(R.id.content_input);
        contactInput =(EditText)fvbi(R.id.contact_input);
        adLayout =(LinearLayout) fvbi(R.id.ad_layout);
        reasonView=(TextView) fvbi(R.id.reason_view);
        titleView=(TextView) fvbi(R.id.tvTitle);

        Intent intent = getIntent();
        // Without any extras neither branch runs, so the ad section and title keep what the layout
        // defines.
        if (intent.getExtras() != null) {
            feedbackType = intent.getIntExtra("type", 0);

            if (feedbackType == 1) {
                adLayout.setVisibility(View.VISIBLE);
                titleView.setText("广告问题反馈");
                // The ad-report mode is set when the screen opens and again after a successful
                // submit in SubmitCallback.
                LCAppcation.adReportMode = 4;
            } else {
                adLayout.setVisibility(View.GONE);
                titleView.setText("意见反馈");

            }
        }

    }

    @Override
    public final void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(new FeedBackClickListener(this, 0));
        reasonView.setOnClickListener(new FeedBackClickListener(this,1));
        fvbi(R.id.submit_button).setOnClickListener(new ActionClickListener(this,0));
    }


    @Override
    public final void setData() {


    }

    /**
     * Result handler for the submit request; it holds the activity to reach its dialog, its
     * feedbackType and finish.
     */
    static class SubmitCallback extends GenericsCallback<PublicData> {
        public final FeedBackActivity activity;

        public SubmitCallback(FeedBackActivity feedBackActivity, JsonSerializer serializer) {
            super(serializer);
            this.activity = feedBackActivity;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            this.activity.dissmiss();
            ToastUtil.show(e.getMessage());
        }

        @Override
        public void onResponse(PublicData publicData, int i) {
            FeedBackActivity feedBackActivity = this.activity;
            feedBackActivity.dissmiss();

            ToastUtil.show(publicData.getMsg());
            // A non-zero code leaves the screen open with the form as entered; the server message
            // is shown in either case.
            if (publicData.getCode() == 0) {
                if (feedBackActivity.feedbackType == 1) {
                    // adFeedbackSubmitted on the shared application instance is set only for ad
                    // feedback that the server accepted.
                    LCAppcation.adReportMode = 4;
                    LCAppcation.instance.adFeedbackSubmitted = true;
                }

                feedBackActivity.finish();
            }
        }
    }
}
