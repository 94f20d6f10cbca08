/*
 * Sends the first screen down one of two paths in setData. If the "agreed" flag in the "privacy"
 * preferences is set, it asks the SDK for the device id, and OaidListener then opens MainActivity.
 * Otherwise it shows PrivacyPrompt with a PrivacyPromptHolder as its listener. initFlag is static
 * state that OaidListener sets.
 */
package com.talvalix.ooymusicmianfei;

import com.hfd.common.base.BaseActivity;
import com.umeng.commonsdk.UMConfigure;

import agreement.PrivacyPromptHolder;
import privacy.PrivacyPrompt;

/**
 * The launcher. The first run asks for consent with the privacy prompt; once given, startup goes
 * through the device-id call (OaidListener) to the main screen.
 */
public class StartActivity extends BaseActivity {
    /** 1 once startup has passed the device-id call. */
    public static int initFlag;

    @Override
    public int setLayout() {
        return R.layout.activity_start;
    }

    @Override
    public void setView() {
    }

    @Override
    public void setClick() {
    }

    @Override
    public void setData() {
        // False by default, so a fresh install always takes the prompt branch.
        if (getSharedPreferences(OaidListener.PREFS, MODE_PRIVATE).getBoolean(OaidListener.AGREED, false)) {
            UMConfigure.getOaid(this, new OaidListener(this));
            // Returning here keeps the prompt from also showing for users who have already agreed.
            return;
        }
        PrivacyPrompt prompt = new PrivacyPrompt(this);
        // The listener is set before show(), so the prompt has its handler as soon as it appears.
        prompt.listener = new PrivacyPromptHolder(prompt, this);
        prompt.show();
    }
}
