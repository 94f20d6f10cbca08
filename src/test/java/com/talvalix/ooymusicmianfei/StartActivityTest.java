/*
 * Covers StartActivity's first-start consent flow: the prompt's two inline policy links,
 * declining, agreeing, and a later start that skips the prompt. launch builds a fresh instance
 * through setup(). tapLink clicks the ClickableSpan covering an exact label and returns what was
 * started. The single test depends on its order, because only the consent given by the second
 * launch makes the third launch skip the dialog.
 */
package com.talvalix.ooymusicmianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hfd.common.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * setup() drives create, start and resume, so any dialog shown during those callbacks is
     * visible through ShadowDialog right after.
     */
    static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Taps the link whose text is label in the prompt; returns what it started. */
    static Intent tapLink(StartActivity start, Dialog prompt, String label) {
        TextView content = prompt.findViewById(R.id.tv_privacy_content);
        Spanned text = (Spanned) content.getText();
        // Compares the exact text each span covers, including the 《》 brackets. Every matching span
        // is clicked. If no label matches, nothing starts and the method returns null.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(content);
            }
        }
        // getNextStartedActivity removes the intent it returns, so two taps in a row each get
        // their own intent.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentLinksPoliciesDeclineClosesAgreeGoesToMain() {
        StartActivity start = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        Intent agreement = tapLink(start, prompt, "《用户协议》");
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("UserAgreement", agreement.getStringExtra("linkFlag"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        Intent policy = tapLink(start, prompt, "《隐私政策》");
        assertEquals("PrivacyPolicy", policy.getStringExtra("linkFlag"));
        assertEquals("隐私政策", policy.getStringExtra("title"));

        // Declining must close the prompt and finish the screen without starting anything.
        prompt.findViewById(R.id.btn_decline).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        // A new instance before consent was given shows the prompt again.
        StartActivity again = launch();
        Dialog prompt2 = ShadowDialog.getLatestDialog();
        prompt2.findViewById(R.id.btn_agree).performClick();
        assertFalse(prompt2.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // The device-id SDK stand-in answers with no id.
        assertNull(LCAppcation.oaid);

        // Consent given: a later start asks no more and goes straight on.
        ShadowDialog.reset();
        StartActivity third = launch();
        // ShadowDialog.reset cleared earlier dialogs, so null here proves this third launch showed
        // none.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertTrue(third.isFinishing());
    }
}
