/*
 * Walks the mine tab's entries against the test server. The agreement menu opens three web pages
 * and the sharing-information screen. The complaint menu opens ad feedback and two payment guides.
 * The feedback form picks a reason, refuses empty content and posts what it collects. Each opened
 * screen is built from the Intent its caller started, and closed through its back button.
 */
package com.talvalix.ooymusicmianfei;

import com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hfd.common.activity.WebActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.AgreementActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.ComplaintActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.FeedBackActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.InduceChargeActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.InduceChargeWxCfbActivity;
import com.talvalix.ooymusicmianfei.fragment.wode.SharingInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


public class MineScreensTest extends OnlineTestBase {

    /** Taps the view, builds the screen it opened (of the class expected) and returns it. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class name is compared before the screen is built, so a click that opened a
        // different screen fails here rather than during setup.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The screen the mine tab's entry opens. */
    static <T extends Activity> T fromMine(int entryId, Class<T> expected) {
        // Builds a fresh MainActivity for each call and switches it to tab 4, where the mine
        // entries live.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenTest.page(main, 4);
        return open(main, entryId, expected);
    }

    /**
     * Depth-first search of v and all its descendants for a TextView whose text contains the given
     * text.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void back(Activity a) {
        // Clicking ll_back must call finish, which isFinishing reflects at once.
        a.findViewById(R.id.ll_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementMenuOpensThePagesAndTheSharingInformation() {
        AgreementActivity menu = fromMine(R.id.mine_agreement, AgreementActivity.class);
        int[] items = {R.id.user_agreement_item, R.id.privacy_policy_item, R.id.sdk_list_item};
        String[][] pages = {{"用户协议", "UserAgreement"}, {"隐私政策", "PrivacyPolicy"}, {"SDK共享清单", "SDKAgreement"}};
        for (int i = 0; i < items.length; i++) {
            WebActivity web = open(menu, items[i], WebActivity.class);
            assertEquals(pages[i][0], web.titleView.getText().toString());
            // startsWith lets the URL carry further query parameters after channel=official.
            assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/h5/agreement/" + pages[i][1] + "?channel=official"));
            // Each page is closed before the next item is tapped, while the menu stays open and is
            // reused.
            back(web);
        }
        SharingInformationActivity info = open(menu, R.id.extra_item, SharingInformationActivity.class);
        assertTrue(shows(info.getWindow().getDecorView(), "个人信息共享说明"));
        back(info);
        back(menu);
    }

    @Test
    public void complaintMenuOpensAdFeedbackAndBothPaymentGuides() {
        ComplaintActivity menu = fromMine(R.id.mine_complaint, ComplaintActivity.class);
        FeedBackActivity ad = open(menu, R.id.feedback_item, FeedBackActivity.class);
        // Opened from the complaint menu, the form is the ad variant: type 1, with the ad section
        // visible and its own title.
        assertEquals(1, ad.feedbackType);
        assertEquals(View.VISIBLE, ad.adLayout.getVisibility());
        assertEquals("广告问题反馈", ad.titleView.getText().toString());
        back(ad);
        InduceChargeActivity charge = open(menu, R.id.inducecharge_item, InduceChargeActivity.class);
        // Both payment guides are the same activity, told apart only by the text they show.
        InduceChargeWxCfbActivity wx = open(charge, R.id.charge_item_one, InduceChargeWxCfbActivity.class);
        assertTrue(shows(wx.getWindow().getDecorView(), "微信"));
        back(wx);
        InduceChargeWxCfbActivity ali = open(charge, R.id.charge_item_two, InduceChargeWxCfbActivity.class);
        assertTrue(shows(ali.getWindow().getDecorView(), "支付宝"));
        back(ali);
        back(charge);
        back(menu);
    }

    @Test
    public void adFeedbackPicksAReasonAndSubmitsUntilTheServerAccepts() {
        FeedBackActivity form = open(fromMine(R.id.mine_complaint, ComplaintActivity.class), R.id.feedback_item, FeedBackActivity.class);
        form.reasonView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Cancelling the reason sheet hides it and leaves the reason empty.
        sheet.findViewById(R.id.btnCancel).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("", form.reasonView.getText().toString());
        form.reasonView.performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((WheelView) sheet.findViewById(R.id.wheelView)).setDefaultPosition(2);
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("广告重复骚扰", form.reasonView.getText().toString());

        // Submitting with a reason but no content is refused with a toast, and the form stays
        // open.
        form.findViewById(R.id.submit_button).performClick();
        OnlineTestBase.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.contentInput.setText("开屏广告无法关闭");
        form.findViewById(R.id.submit_button).performClick();
        OnlineTestBase.waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        // The server keeps each posted form as a map of fields; content, reason and type "1" must
        // all arrive, and the app records that ad feedback was sent.
        Map<String, String> kept = server.feedback.get(0);
        assertEquals("开屏广告无法关闭", kept.get("content"));
        assertEquals("广告重复骚扰", kept.get("reason"));
        assertEquals("1", kept.get("type"));
        assertTrue(LCAppcation.instance.adFeedbackSubmitted);
    }

    @Test
    public void mineFeedbackIsPlainFeedback() {
        FeedBackActivity form = fromMine(R.id.mine_feedback, FeedBackActivity.class);
        // From the mine entry the form is plain feedback: the ad section is hidden, type is 0, the
        // contact is sent, and the ad flag stays false because Robolectric gives each test a new
        // application.
        assertEquals(View.GONE, form.adLayout.getVisibility());
        assertEquals("意见反馈", form.titleView.getText().toString());
        form.contentInput.setText("希望增加歌词翻译");
        form.contactInput.setText("13800000000");
        form.findViewById(R.id.submit_button).performClick();
        OnlineTestBase.waitFor(form::isFinishing);
        assertEquals("13800000000", server.feedback.get(0).get("contact"));
        assertEquals("0", server.feedback.get(0).get("type"));
        assertFalse(LCAppcation.instance.adFeedbackSubmitted);
    }
}
