/*
 * show builds and opens a non-cancelable dialog, so back and outside taps do nothing and a button
 * must be picked. The two bracketed titles become clickable spans, each a PolicyLinkSpan holding
 * this prompt and its own title. LinkMovementMethod is what lets the spans receive taps. Decline
 * and agree share PrivacyClickListener, told apart by 0 and 1.
 */
package privacy;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.StartActivity;

import app.dialog.PolicyLinkSpan;
import app.dialog.PrivacyClickListener;

/** The first-run consent dialog: text with links to both policies, decline and agree buttons. */
public class PrivacyPrompt {
    public final StartActivity activity;
    public Dialog dialog;
    public Object listener;

    public PrivacyPrompt(StartActivity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);
        TextView content = dialog.findViewById(R.id.tv_privacy_content);
        String text = "欢迎使用本应用！在使用前，请您仔细阅读并充分理解《用户协议》和《隐私政策》。"
                + "点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString span = new SpannableString(text);
        for (String link : new String[]{"《用户协议》", "《隐私政策》"}) {
            // indexOf finds the first occurrence; each title appears once, so the span covers
            // exactly that title, end exclusive.
            int start = text.indexOf(link);
            span.setSpan(new PolicyLinkSpan(this, link), start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(span);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_decline).setOnClickListener(new PrivacyClickListener(this, 0));
        dialog.findViewById(R.id.btn_agree).setOnClickListener(new PrivacyClickListener(this, 1));
        dialog.show();
    }
}
