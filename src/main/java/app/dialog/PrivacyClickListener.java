package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.umeng.commonsdk.UMConfigure;
import com.talvalix.ooymusicmianfei.OaidListener;
import com.talvalix.ooymusicmianfei.StartActivity;

import agreement.DialogBuilder;
import privacy.PrivacyPrompt;

/**
 * Type 0 declines and any other type agrees. Both do nothing while no listener is set.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final int type;
    public final PrivacyPrompt owner;

    public PrivacyClickListener(PrivacyPrompt holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        PrivacyPrompt holder = owner;
        switch (this.type) {
            case 0:
                DialogBuilder builder = (DialogBuilder) holder.listener;
                if (builder != null) {
                    // The prompt is dismissed before the activity finishes, so the dialog does not
                    // outlive its window.
                    Dialog dialog = builder.prompt.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.activity.finish();
                }
                break;
            default:
                DialogBuilder agreeBuilder = (DialogBuilder) holder.listener;
                if (agreeBuilder != null) {
                    Dialog dialog = agreeBuilder.prompt.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    int initFlag = StartActivity.initFlag;
                    StartActivity activity = agreeBuilder.activity;
                    // Startup continues only from the listener given to this call, after the
                    // prompt is gone.
                    UMConfigure.getOaid(activity, new OaidListener(activity));
                }
                break;
        }
    }
}
