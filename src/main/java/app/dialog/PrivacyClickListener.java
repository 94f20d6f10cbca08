/*
 * Click listener for the privacy prompt's two buttons. Type 0 closes the prompt dialog and
 * finishes the start activity. Any other type closes the dialog and asks UMConfigure for the OAID,
 * passing the result to an OaidListener bound to the same activity. If the prompt has no listener
 * set, clicks do nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.umeng.commonsdk.UMConfigure;
import com.talvalix.ooymusicmianfei.OaidListener;
import com.talvalix.ooymusicmianfei.StartActivity;

import agreement.PrivacyPromptHolder;
import privacy.PrivacyPrompt;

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
                // The prompt's listener field is cast to PrivacyPromptHolder, so a listener of any
                // other type throws ClassCastException.
                PrivacyPromptHolder promptHolder = (PrivacyPromptHolder) holder.listener;
                if (promptHolder != null) {
                    Dialog dialog = promptHolder.prompt.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The activity finishes even when the dialog reference is null.
                    promptHolder.activity.finish();
                }
                break;
            default:
                PrivacyPromptHolder agreeHolder = (PrivacyPromptHolder) holder.listener;
                if (agreeHolder != null) {
                    Dialog dialog = agreeHolder.prompt.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    StartActivity activity = agreeHolder.activity;
                    // The agree path does not finish the activity; what happens next is left to
                    // the OaidListener it receives.
                    UMConfigure.getOaid(activity, new OaidListener(activity));
                }
                break;
        }
    }
}
