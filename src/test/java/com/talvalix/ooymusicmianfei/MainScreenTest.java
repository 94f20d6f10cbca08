/*
 * Runs the main screen against the test server from OnlineTestBase. The five bottom tabs switch
 * the pager between their fragments. The tools tab loads its groups from the server, then either
 * opens a tool in WebActivity or toasts a failed request.
 */
package com.talvalix.ooymusicmianfei;

import com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.activity.WebActivity;
import com.talvalix.ooymusicmianfei.fragment.home.HomeFragment;
import com.talvalix.ooymusicmianfei.fragment.tools.ToolsListFragment;
import com.talvalix.ooymusicmianfei.fragment.wode.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ui.listener.PlaylistFragment;
import songlist.SongListDialog;

public class MainScreenTest extends OnlineTestBase {

    /**
     * Clicks a tab and runs pending main-looper work so the page switch and fragment transactions
     * finish. It then returns the fragment the manager holds under the tag "f" followed by the tab
     * index.
     */
    static Fragment page(MainActivity main, int tab) {
        main.tabs[tab].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, main.viewPager.getCurrentItem());
        return main.getSupportFragmentManager().findFragmentByTag("f" + tab);
    }

    @Test
    public void fiveTabsPageBetweenTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] names = {"首页", "本地音乐", "歌单", "工具", "我的"};
        Class<?>[] pages = {HomeFragment.class, SongListDialog.class, PlaylistFragment.class, ToolsListFragment.class, MineFragment.class};
        for (int tab = names.length - 1; tab >= 0; tab--) {
            assertEquals(names[tab], main.tabs[tab].getText().toString());
            Fragment shown = page(main, tab);
            // Both the expected class and a resumed state are required, so a page that was created
            // but is not shown fails.
            assertTrue(pages[tab].getSimpleName(), pages[tab].isInstance(shown) && shown.isResumed());
            assertTrue(main.tabs[tab].isSelected());
        }
    }

    @Test
    public void toolsTabListsServerGroupsAndOpensATool() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToolsListFragment tools = (ToolsListFragment) page(main, 3);
        // The groups arrive asynchronously, so the test waits for the adapter to have data before
        // counting rows.
        OnlineTestBase.waitFor(() -> !tools.adapter.getData().isEmpty());
        // Two groups are expected from the server; the second has a two-column grid whose second
        // tool is "倒数日".
        assertEquals(2, tools.recyclerView.getChildCount());
        View group = tools.recyclerView.getChildAt(1);
        assertEquals("生活助手", ((TextView) group.findViewById(R.id.item_name)).getText().toString());
        RecyclerView grid = group.findViewById(R.id.item_rv);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("倒数日", ((TextView) grid.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        // The started Intent is built into a real WebActivity to check the title it shows and the
        // URL it loads under the server base.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals("倒数日", web.titleView.getText().toString());
        assertEquals(server.baseUrl() + "/tools/countdown.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void toolsTabToastsAServerError() {
        // Making the groups endpoint fail before launch makes the first load fail; the toast is
        // expected to contain "500" and the list stays empty.
        server.fail("/h5/api/tools/groupByType");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToolsListFragment tools = (ToolsListFragment) page(main, 3);
        OnlineTestBase.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("500"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertTrue(tools.adapter.getData().isEmpty());
    }
}
