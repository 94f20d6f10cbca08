/*
 * Clickable span in the privacy prompt text. It opens WebActivity on the privacy policy page or
 * the user agreement page, and draws the link in the app's link colour with no underline.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hfd.common.activity.WebActivity;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;

import privacy.PrivacyPrompt;

public final class PolicyLinkSpan extends ClickableSpan {
    public final PrivacyPrompt owner;
    public final String text;

    public PolicyLinkSpan(PrivacyPrompt dialog, String str) {
        this.owner = dialog;
        this.text = str;
    }

    @Override
    public final void onClick(View widget) {
        Bundle bundle = new Bundle();
        // Any span text without the 《隐私政策》 marker, including the agreement link, opens the user
        // agreement page.
        if (this.text.contains("《隐私政策》")) {
            bundle.putString("title", "隐私政策");
            bundle.putString("linkFlag", "PrivacyPolicy");
        } else {
            bundle.putString("title", "用户协议");
            bundle.putString("linkFlag", "UserAgreement");
        }
        // The channel from the application class goes along with the page flags, so the web screen
        // receives the title, the linkFlag and the channel together.
        bundle.putString("channel", LCAppcation.channel);
        bundle.putString("weishiAppId", "YOUR_APP_ID");
        this.owner.activity.toClass(WebActivity.class, bundle);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        try {
            // Context.getColor needs API 23. If the lookup throws, the stack trace is printed and
            // the paint keeps its default colour and underline.
            ds.setColor(this.owner.activity.getColor(R.color.privacy_link));
            ds.setUnderlineText(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
