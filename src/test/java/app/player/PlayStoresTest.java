/*
 * Checks the favourites store and the recently played store, both keyed by a song's music URL.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayStoresTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a bean through Gson from JSON whose music is url and whose title is "t-" followed by
     * url.
     */
    static MusicBean.DataBean song(String url) {
        return new Gson().fromJson("{\"music\":\"" + url + "\",\"title\":\"t-" + url + "\"}", MusicBean.DataBean.class);
    }

    @Test
    public void favouriteStaysAfterRereadAndGoesOnRemoval() {
        FavoriteManager.addFavorite(ctx, song("a"));
        // Adding the same URL twice must still leave a single entry.
        FavoriteManager.addFavorite(ctx, song("a"));
        // A fresh bean with the same URL is the same favourite.
        assertTrue(FavoriteManager.isFavorite(ctx, song("a")));
        assertEquals(1, FavoriteManager.getFavorites(ctx).size());
        assertEquals("t-a", FavoriteManager.getFavorites(ctx).get(0).getTitle());
        FavoriteManager.removeFavorite(ctx, song("a"));
        assertFalse(FavoriteManager.isFavorite(ctx, song("a")));
        assertTrue(FavoriteManager.getFavorites(ctx).isEmpty());
    }

    @Test
    public void recentPlaysNewestFirstWithoutRepeats() {
        RecentPlayStore.getInstance(ctx).add(song("a"));
        RecentPlayStore.getInstance(ctx).add(song("b"));
        RecentPlayStore.getInstance(ctx).add(song("a"));
        // A separately built store must see what was added through the shared instance; adding a
        // again moves it to the front and drops its older entry, giving a then b.
        List<MusicBean.DataBean> recent = new RecentPlayStore(ctx).getRecent();
        assertEquals(2, recent.size());
        assertEquals("a", recent.get(0).getMusic());
        assertEquals("b", recent.get(1).getMusic());
    }
}
