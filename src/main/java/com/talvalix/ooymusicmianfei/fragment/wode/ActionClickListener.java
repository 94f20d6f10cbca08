/*
 * Serves two buttons, picked by kind. Kind 0 reads FeedBackActivity's fields, shows its dialog,
 * and posts them to FEEDBACK_URL with a SubmitCallback that parses the answer as JSON. Any other
 * kind opens SharingInformationActivity from AgreementActivity. The owner is cast by kind, so
 * pairing a kind with the wrong owner fails with ClassCastException.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.view.View;

import com.hfd.common.net.JsonSerializer;
import com.talvalix.ooymusicmianfei.LCAppcation;

import java.util.HashMap;

import util.ToastUtil;

/** Kind 0: the feedback form's submit. Kind 1: the agreement menu's information-sharing page. */
public final class ActionClickListener implements View.OnClickListener {
    public static final String FEEDBACK_URL = "http://203.0.113.10/h5/api/feedback/submit";
    /**
     * Typed Object because the two kinds have different owner classes.
     */
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind except 0 takes this branch, not only 1.
        if (kind != 0) {
            ((AgreementActivity) owner).toClass(SharingInformationActivity.class);
            return;
        }
        FeedBackActivity activity = (FeedBackActivity) owner;
        HashMap<String, String> params = new HashMap<>();
        params.put("content", activity.contentInput.getText().toString().trim());
        params.put("contact", activity.contactInput.getText().toString().trim());
        // The key is always present: the picked reason only for feedback type 1, and an empty
        // string otherwise.
        params.put("reason", activity.feedbackType == 1 ? activity.reasonView.getText().toString() : "");
        params.put("type", String.valueOf(activity.feedbackType));
        params.put("channel", LCAppcation.channel);
        params.put("weishiAppId", "YOUR_APP_ID");
        // The dialog is shown before the request starts.
        activity.showDialog();
        ToastUtil.request(FEEDBACK_URL, params).build().execute(new FeedBackActivity.SubmitCallback(activity, new JsonSerializer(0)));
    }
}
