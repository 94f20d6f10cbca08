/*
 * Exercises the playlists tab of MainActivity, EditActivity, ListDataActivity and the
 * add-to-playlist sheet against a BackendServer started once per class. The server's base URL is
 * published in the ooy.server.base system property. Playlists are seeded and read back through
 * ToastUtil.loadPlaylists and savePlaylists, so store and stored see the same persisted list the
 * screens use. Each test registers fake media info for the server's fourteen audio URLs so
 * ShadowMediaPlayer can prepare them, and MusicPlayerManager.INSTANCE is cleared afterwards so no
 * player carries over. Screens are built from captured intents with open, and EditActivity's
 * result is handed back by receiveResult, mirroring a start-for-result round trip.
 */
package com.talvalix.ooymusicmianfei.fragment.specail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.ooymusicmianfei.MainActivity;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.fragment.home.HomeFragment;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivity;
import com.talvalix.ooymusicmianfei.fragment.home.RankingsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.dialog.AddSongDialog;
import app.player.FavoriteManager;
import app.player.MusicPlayerManager;
import app.player.RecentPlayStore;
import app.ui.listener.PlaylistFragment;
import backend.BackendServer;
import util.ToastUtil;

/** The playlists tab, EditActivity, ListDataActivity and the add-to-playlist sheet, driven by clicks. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * Shared by every test; song() and audio() build URLs from its baseUrl, so it must be running
     * before any test starts.
     */
    static BackendServer server;
    final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        // Published for code that reads ooy.server.base; stopBackend clears it so no later class
        // sees a stopped server.
        System.setProperty("ooy.server.base", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("ooy.server.base");
    }

    @After
    public void freshPlayer() {
        // Clearing the singleton makes the next test build its own player instead of reusing this
        // test's.
        MusicPlayerManager.INSTANCE = null;
    }

    @Before
    public void audio() {
        // Files 1 to 14, each named with a two-digit number, get a 12000 ms length and no
        // preparation delay, so playback can start immediately.
        for (int i = 1; i <= 14; i++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format("%s/audio/s%02d.mp3", server.baseUrl(), i)),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    static MusicBean.DataBean song(int i) {
        MusicBean.DataBean s = new MusicBean.DataBean();
        // Pads with a single 0, which yields the registered names only for 1 to 9; song(3) points
        // at /audio/s03.mp3.
        s.music = server.baseUrl() + "/audio/s0" + i + ".mp3";
        // Titles 歌i and singers 人i let the assertions identify songs by their number.
        s.title = "歌" + i;
        s.singer = "人" + i;
        return s;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Appends to what is already stored, so successive calls leave playlists in call order, which
     * the row positions in the tests depend on.
     */
    void store(String name, MusicBean.DataBean... songs) {
        List<PlaylistBean> all = ToastUtil.loadPlaylists(ctx);
        // Always a null cover; the cover test builds its own PlaylistBean with a Uri.
        PlaylistBean p = new PlaylistBean(name, null);
        for (MusicBean.DataBean s : songs) p.addSong(s);
        all.add(p);
        ToastUtil.savePlaylists(ctx, all);
    }

    PlaylistBean stored(String name) {
        // The first playlist with exactly this name, or null when there is none, which is how a
        // delete or rename is proven.
        for (PlaylistBean p : ToastUtil.loadPlaylists(ctx)) if (p.getName().equals(name)) return p;
        return null;
    }

    /** Starts the main screen and opens its playlists tab. */
    PlaylistFragment tab(ActivityController<MainActivity> c) {
        // setup runs the activity through create, start and resume before the tab is tapped.
        c.setup();
        c.get().findViewById(R.id.tab_playlist).performClick();
        // Fragment transactions are posted to the main looper, so idling lets the tab attach
        // before the fragments are searched.
        idle();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof PlaylistFragment) return (PlaylistFragment) f;
        throw new AssertionError("no playlists tab");
    }

    static View row(RecyclerView rv, int pos) {
        // Measured and laid out at 1080 by 1920 so the RecyclerView binds its view holders;
        // without a layout, findViewHolderForAdapterPosition finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the name dialog that is showing and taps OK. */
    static void nameDialog(String name) {
        // The latest dialog is the name prompt opened by the caller's previous click.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_playlist_name)).setText(name);
        d.findViewById(R.id.tv_name_ok).performClick();
        idle();
    }

    static <T extends Activity> T open(Class<T> cls, Intent started) {
        // Fails early if the intent targets another screen, then builds that screen from the very
        // intent so it sees the same extras.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static Intent save(EditActivity edit) {
        // Saving finishes EditActivity; its result intent is returned for the caller to pass back
        // with receiveResult.
        edit.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(edit.isFinishing());
        return shadowOf(edit).getResultIntent();
    }

    @Test
    public void tabShowsCountsAndPlaylistsAndRefreshesOnReturn() {
        // One recent play and two favourites are seeded before the tab starts, so the first render
        // must show 1首 and 2首.
        FavoriteManager.addFavorite(ctx, song(1));
        FavoriteManager.addFavorite(ctx, song(2));
        RecentPlayStore.getInstance(ctx).add(song(3));
        store("跑步", song(1), song(2));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        PlaylistFragment tab = tab(c);
        View root = tab.getView();
        assertEquals("1首", text(root, R.id.d_recent_count));
        assertEquals("2首", text(root, R.id.d_favorite_count));
        View r = row(tab.playlistView, 0);
        assertEquals("跑步", text(r, R.id.item_playlist_name));
        assertEquals("2首", text(r, R.id.item_song_count));

        FavoriteManager.addFavorite(ctx, song(4));
        store("通勤");
        // A full leave-and-return cycle; on return the tab must show the newly added favourite and
        // playlist, giving 3首 and two rows.
        c.pause().stop().restart().start().resume();
        idle();
        assertEquals("3首", text(root, R.id.d_favorite_count));
        assertEquals(2, tab.playlistView.getAdapter().getItemCount());
    }

    @Test
    public void recentPlaysAndFavouritesOpenTheirLists() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        PlaylistFragment tab = tab(c);
        MainActivity main = c.get();
        // With no recent plays the click only toasts and starts no activity.
        tab.recentLayout.performClick();
        assertEquals("暂无最近播放记录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ArrayList<MusicBean.DataBean> list = new ArrayList<>(Arrays.asList(song(1), song(2)));
        // Each PlayActivity built plays one song and records it; playing 歌1 then 歌2 leaves 歌2 most
        // recent, so it lists first.
        for (int i = 0; i < 2; i++) {
            Intent play = new Intent(ctx, PlayActivity.class).putExtra("music_list", list).putExtra("current_position", i);
            Robolectric.buildActivity(PlayActivity.class, play).setup();
            idle();
        }
        tab.recentLayout.performClick();
        ListDataActivity recent = open(ListDataActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("最近播放", recent.mBinding.tvTitle.getText().toString());
        assertEquals("歌2", text(row(recent.mBinding.rvSongList, 0), R.id.item_name));
        assertEquals("歌1", text(row(recent.mBinding.rvSongList, 1), R.id.item_name));

        // Added after the tab loaded, yet the favourites list shows it, so the list reflects the
        // store at the time it opens.
        FavoriteManager.addFavorite(ctx, song(3));
        tab.favoriteLayout.performClick();
        ListDataActivity fav = open(ListDataActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("我的喜欢", fav.mBinding.tvTitle.getText().toString());
        assertEquals(1, fav.mBinding.rvSongList.getAdapter().getItemCount());
    }

    @Test
    public void createAsksForANameThenEditActivitySavesAndTheTabListsIt() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        PlaylistFragment tab = tab(c);
        tab.createLayout.performClick();
        // A blank name is refused and the dialog stays open for another try.
        nameDialog("  ");
        assertEquals("歌单名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Surrounding spaces are trimmed, so EditActivity receives 夜跑.
        nameDialog(" 夜跑 ");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(c.get()).getNextStartedActivity();
        EditActivity edit = open(EditActivity.class, started);
        assertEquals("夜跑", edit.mBinding.tvName.getText().toString());
        Intent result = save(edit);
        // The result is passed back by hand; only after it is delivered must the tab's first row
        // show the new playlist.
        shadowOf(c.get()).receiveResult(started, Activity.RESULT_OK, result);
        idle();
        assertNotNull(stored("夜跑"));
        assertEquals("夜跑", text(row(tab.playlistView, 0), R.id.item_playlist_name));
    }

    @Test
    public void editActivityPicksACoverRefusesBadNamesAndRenames() throws Exception {
        store("跑步", song(1));
        store("通勤");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(ctx, EditActivity.class).putExtra("title", "午后")).setup().get();
        // relative opens the image picker, an ACTION_PICK intent.
        edit.mBinding.relative.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI backed by a real 4 by 4 PNG, so the picked cover can be decoded and shown.
        Uri cover = Uri.parse("content://media/external/images/media/7");
        BufferedImage png = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        shadowOf(ctx.getContentResolver()).registerInputStream(cover, new ByteArrayInputStream(bytes.toByteArray()));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cover));
        idle();
        // Captured after idling so the wait below can tell when the picked image replaces the
        // drawable already in place.
        Drawable placeholder = edit.mBinding.ivCover.getDrawable();
        waitFor(() -> edit.mBinding.ivCover.getDrawable() != placeholder);

        // An empty name and then an existing name are each refused with a toast, and the screen
        // stays open.
        edit.mBinding.tvName.setText("");
        edit.mBinding.tvSave.performClick();
        assertEquals("歌单名称不能为空", ShadowToast.getTextOfLatestToast());
        edit.mBinding.tvName.setText("通勤");
        edit.mBinding.tvSave.performClick();
        assertEquals("歌单名称已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        edit.mBinding.tvName.setText("午后");
        save(edit);
        // The picked URI is stored as the new playlist's cover.
        assertEquals(cover, stored("午后").getCoverUri());

        // With is_edit set, saving renames the existing 跑步 instead of creating a playlist, so the
        // old name disappears and its song moves to the new one.
        EditActivity rename = Robolectric.buildActivity(EditActivity.class, new Intent(ctx, EditActivity.class)
                .putExtra("title", "跑步").putExtra("is_edit", true)).setup().get();
        rename.mBinding.tvName.setText("晨跑");
        save(rename);
        assertNull(stored("跑步"));
        assertEquals("歌1", stored("晨跑").getSongList().get(0).getTitle());
    }

    @Test
    public void aPlaylistRowOpensItsSongsAndItsMenuEditsOrDeletesIt() {
        store("跑步", song(1), song(2));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        PlaylistFragment tab = tab(c);
        MainActivity main = c.get();
        row(tab.playlistView, 0).performClick();
        ListDataActivity list = open(ListDataActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("跑步", list.mBinding.tvTitle.getText().toString());
        assertEquals(2, list.mBinding.rvSongList.getAdapter().getItemCount());

        // item_delete on a playlist row opens that row's menu with edit and delete.
        row(tab.playlistView, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_playlist_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Edit is launched with is_edit true and the current title, the same extras the rename
        // test passes to EditActivity.
        assertTrue(edit.getBooleanExtra("is_edit", false));
        assertEquals("跑步", edit.getStringExtra("title"));

        row(tab.playlistView, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_playlist_delete).performClick();
        idle();
        assertNull(stored("跑步"));
        assertEquals(0, tab.playlistView.getAdapter().getItemCount());
    }

    @Test
    public void aSongOpensThePlayerAtItAndNoTitleCloses() {
        store("跑步", song(1), song(2));
        // The playlist is looked up by the title extra among the stored playlists.
        ListDataActivity list = Robolectric.buildActivity(ListDataActivity.class,
                new Intent(ctx, ListDataActivity.class).putExtra("title", "跑步")).setup().get();
        row(list.mBinding.rvSongList, 1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("current_position", -1));
        // The whole playlist goes to the player together with the tapped index.
        assertEquals(2, ((List<?>) play.getSerializableExtra("music_list")).size());
        list.mBinding.ivBack.performClick();
        assertTrue(list.isFinishing());

        // With no title extra the screen toasts and finishes at once.
        ListDataActivity none = Robolectric.buildActivity(ListDataActivity.class,
                new Intent(ctx, ListDataActivity.class)).setup().get();
        assertEquals("歌单名称为空", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /** Opens the add-to-playlist sheet from a song sheet that is showing. */
    static AddSongDialog addSheet() {
        // Idles first so the sheet opened by the previous click is showing before ll_play is
        // tapped on it.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_play).performClick();
        idle();
        return (AddSongDialog) ShadowDialog.getLatestDialog();
    }

    // Adding to a playlist, from the player
    @Test
    public void thePlayerAddsItsSongToFavouritesAListedPlaylistOnceOrANewOne() {
        store("跑步");
        ArrayList<MusicBean.DataBean> list = new ArrayList<>(Arrays.asList(song(1), song(2)));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent(ctx, PlayActivity.class)
                .putExtra("music_list", list).putExtra("current_position", 0)).setup().get();
        play.mBinding.ivGd.performClick();
        AddSongDialog sheet = addSheet();
        sheet.findViewById(R.id.rl_collect).performClick();
        // countText shows the favourites count after collecting the current song, 歌1.
        assertEquals("1首", sheet.countText.getText().toString());
        assertEquals("歌1", FavoriteManager.getFavorites(ctx).get(0).getTitle());
        play.mBinding.ivGd.performClick();
        AddSongDialog again = addSheet();
        again.findViewById(R.id.rl_collect).performClick();
        assertEquals("1首", again.countText.getText().toString()); // a favourite is kept once

        // Adds to 跑步 twice; the second add is refused with the already-in-playlist toast, leaving
        // a single song.
        for (int i = 0; i < 2; i++) {
            play.mBinding.ivGd.performClick();
            row(addSheet().playlistView, 0).performClick();
        }
        assertEquals("歌曲已在《跑步》歌单中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("跑步").getSongList().size());

        play.mBinding.ivGd.performClick();
        // rl_add_to asks for a new name and opens EditActivity; once its result is returned, the
        // current song 歌1 becomes the new list's only song.
        addSheet().findViewById(R.id.rl_add_to).performClick();
        nameDialog("新歌单");
        Intent started = shadowOf(play).getNextStartedActivity();
        Intent result = save(open(EditActivity.class, started));
        shadowOf(play).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("歌1", stored("新歌单").getSongList().get(0).getTitle());
        assertEquals(1, stored("新歌单").getSongList().size());
    }

    // Adding to a playlist, from the home song sheet
    @Test
    public void theHomeSongSheetAddsToANewPlaylist() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The first fragment is the home tab; its adapter exists only once its song list has
        // loaded, hence the wait.
        HomeFragment home = (HomeFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> home.songAdapter != null);
        // item_delete on a home row opens that song's sheet.
        row(home.songList, 0).findViewById(R.id.item_delete).performClick();
        addSheet().findViewById(R.id.rl_add_to).performClick();
        nameDialog("收藏夹");
        Intent started = shadowOf(c.get()).getNextStartedActivity();
        Intent result = save(open(EditActivity.class, started));
        shadowOf(c.get()).receiveResult(started, Activity.RESULT_OK, result);
        idle();
        assertEquals(home.songs.get(0).getTitle(), stored("收藏夹").getSongList().get(0).getTitle());
    }

    // Adding to a playlist, from the rankings song sheet (PlaylistClickHandler, kind 9)
    @Test
    public void theRankingsSongSheetAddsToANewPlaylist() {
        // Type 1 with a random_music_list shows the two given songs, so row 1 is 歌2.
        RankingsActivity r = Robolectric.buildActivity(RankingsActivity.class, new Intent(ctx, RankingsActivity.class)
                .putExtra("type", 1).putExtra("random_music_list", new ArrayList<>(Arrays.asList(song(1), song(2))))).setup().get();
        row(r.mBinding.rv, 1).findViewById(R.id.iv_more).performClick();
        addSheet().findViewById(R.id.rl_add_to).performClick();
        nameDialog(" 夜跑 ");
        Intent started = shadowOf(r).getNextStartedActivity();
        Intent result = save(open(EditActivity.class, started));
        shadowOf(r).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("已创建歌单《夜跑》并添加歌曲", ShadowToast.getTextOfLatestToast());
        // Only the song of the tapped row, 歌2, is added to the new playlist.
        assertEquals(Arrays.asList(song(2)), stored("夜跑").getSongList());
    }

    // Rules: an edit that keeps its own name is no duplicate and keeps the cover; the menu acts on its own row
    @Test
    public void editKeepsItsNameAndCoverAndTheMenuDeletesItsOwnRow() {
        // Seeded with a cover URI directly, since store always saves a null cover.
        List<PlaylistBean> all = ToastUtil.loadPlaylists(ctx);
        all.add(new PlaylistBean("跑步", Uri.parse("content://media/external/images/media/3")));
        ToastUtil.savePlaylists(ctx, all);
        store("通勤");
        // Saving under its own unchanged name is not a duplicate, and the passed coverUriStr keeps
        // the cover.
        save(Robolectric.buildActivity(EditActivity.class, new Intent(ctx, EditActivity.class).putExtra("title", "跑步")
                .putExtra("coverUriStr", "content://media/external/images/media/3").putExtra("is_edit", true)).setup().get());
        assertEquals("content://media/external/images/media/3", stored("跑步").getCoverUri().toString());

        PlaylistFragment tab = tab(Robolectric.buildActivity(MainActivity.class));
        // Row 1 is 通勤, stored second; its menu must delete that row and leave 跑步.
        row(tab.playlistView, 1).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_playlist_delete).performClick();
        assertNotNull(stored("跑步"));
        assertNull(stored("通勤"));
    }
}
