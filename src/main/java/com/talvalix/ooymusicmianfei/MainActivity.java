/*
 * Builds the main screen as a ViewPager2 of five fragments with a row of five tab TextViews. Page
 * i belongs to tab TAB_IDS[i], so the fragment list and the id array must stay in the same order
 * and length. setView fills the tabs array and the adapter, then setClick reads them, so setClick
 * depends on setView having run first. Tapping a tab moves the pager, and every page change
 * repaints the whole tab row.
 */
package com.talvalix.ooymusicmianfei;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hfd.common.base.BaseActivity;
import com.talvalix.ooymusicmianfei.fragment.home.HomeFragment;
import com.talvalix.ooymusicmianfei.fragment.tools.ToolsListFragment;
import com.talvalix.ooymusicmianfei.fragment.wode.MineFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.music.adapter.PageFragmentAdapter;
import app.ui.listener.PlaylistFragment;
import songlist.SongListDialog;

/** The main screen: home, local music, playlists, tools and mine, paged under a row of tabs. */
public class MainActivity extends BaseActivity {
    /**
     * The order must match the fragment list in setView: index 2 is both tab_playlist and
     * PlaylistFragment.
     */
    public static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_local, R.id.tab_playlist, R.id.tab_tools, R.id.tab_mine};
    public ViewPager2 viewPager;
    public PageFragmentAdapter adapter;
    /**
     * Sized from TAB_IDS, so every loop uses the same index for the id, the view and the page.
     */
    public final TextView[] tabs = new TextView[TAB_IDS.length];

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setView() {
        viewPager = (ViewPager2) fvbi(R.id.view_pager);
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        // Five fragments for five tabs. Adding a page means adding its tab id at the same index.
        adapter.fragments = new ArrayList<Fragment>(Arrays.asList(new HomeFragment(), new SongListDialog(),
                new PlaylistFragment(), new ToolsListFragment(), new MineFragment()));
        viewPager.setAdapter(adapter);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TextView) fvbi(TAB_IDS[i]);
        }
    }

    @Override
    public void setClick() {
        for (int i = 0; i < tabs.length; i++) {
            // A copy of i is needed because the lambda can capture only an effectively final
            // local; each listener keeps its own page.
            int page = i;
            // false switches the page without the scroll animation.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        // Swipes fire onPageSelected as well, so the tabs follow swipes and taps alike.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                    // Exactly one tab, the one at position, is selected and colored 0xFFE53935;
                    // all the others get 0xFF666666.
                    tabs[i].setTextColor(i == position ? 0xFFE53935 : 0xFF666666);
                }
            }
        });
    }

    @Override
    public void setData() {
    }
}
