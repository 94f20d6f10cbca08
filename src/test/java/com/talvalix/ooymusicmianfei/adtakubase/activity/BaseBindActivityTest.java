/*
 * Tests BaseBindActivity through Screen, a minimal subclass typed on ActivityListDataBinding. It
 * checks that the base class binds the layout of its type argument into mBinding before calling
 * init. It also checks that toClass copies a Bundle's extras into the intent it starts.
 */
package com.talvalix.ooymusicmianfei.adtakubase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.databinding.ActivityListDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBindActivityTest {
    /**
     * Public and static so Robolectric can instantiate it as an activity.
     */
    public static class Screen extends BaseBindActivity<ActivityListDataBinding> {
        String log = "";

        @Override
        public void init() {
            // Reading mBinding inside init shows it was assigned before init ran. "init:true" also
            // confirms the field maps to the rv_song_list view.
            log += "init:" + (mBinding.rvSongList.getId() == R.id.rv_song_list);
        }
    }

    @Test
    public void bindsTheLayoutOfItsTypeArgumentThenRunsInit() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("init:true", s.log);
        // The list's parent is the binding root, showing the activity displays the bound layout
        // itself.
        assertSame(s.mBinding.getRoot(), s.findViewById(R.id.rv_song_list).getParent());
        Bundle b = new Bundle();
        b.putInt("current_position", 2);
        s.toClass(Screen.class, b);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("current_position", 0));
    }
}
