/*
 * Checks that BaseActivity and BaseFragment run their view, click and data hooks in that order
 * once the layout is in place. It also checks that their toClass helpers start the named activity.
 */
package com.hfd.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * Each hook appends to log, so the string records the call order; setView also checks that
     * fvbi finds text1 in the inflated layout.
     */
    public static class Screen extends BaseActivity {
        String log = "";

        @Override public int setLayout() { return android.R.layout.simple_list_item_1; }

        @Override public void setView() { log += "view:" + (fvbi(android.R.id.text1) instanceof TextView) + ";"; }

        @Override public void setClick() { log += "click;"; }

        @Override public void setData() { log += "data;"; }
    }

    public static class Page extends BaseFragment {
        String log = "";

        @Override public int setLayout() { return android.R.layout.simple_list_item_1; }

        @Override public void initView() { TextView t = fvbi(android.R.id.text1); log += "view:" + (t != null) + ";"; }

        @Override public void initClick() { log += "click;"; }

        @Override public void initData() { log += "data;"; }
    }

    @Test
    public void activityRunsHooksInOrderAndOpensScreens() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("view:true;click;data;", s.log);
        // showDialog and dissmiss show and then hide the latest dialog.
        s.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        s.dissmiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bundle b = new Bundle();
        b.putString("title", "x");
        // Page is a fragment, but the started Intent only names its class, which Robolectric
        // records without resolving, so only the extras and the component are checked.
        s.toClass(Page.class, b);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals("x", next.getStringExtra("title"));
        assertEquals(Page.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fragmentRunsHooksInOrderAndOpensScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page p = new Page();
        // commitNow adds the fragment synchronously, so its hooks have run before the assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commitNow();
        assertEquals("view:true;click;data;", p.log);
        // Null extras and 1 are passed, and only the started component is checked.
        p.toClass(Screen.class, null, 1);
        assertEquals(Screen.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
