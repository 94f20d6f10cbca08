/*
 * Tests the local-music tab SongListDialog, its row sheet, the local SearchActivity and
 * BdPlayActivity against a fake media store. Media answers MediaStore queries with the three rows
 * in SONGS, or throws when denied is set. ShadowMediaPlayer gives each path a 3000 ms length, so
 * progress and track end can be simulated by idling. setUp clears the AudioManager and
 * PlayStateBroadcaster singletons so each test starts with no player. playing reads the shared
 * AudioManager's data source to tell which SONGS index plays, and the tests use it to follow rows,
 * player controls and play-state broadcasts.
 */
package songlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;
import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;
import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.dialog.ArtistDialog;
import app.player.AudioManager;
import app.player.PlayStateBroadcaster;

/** The local-music tab, its row sheet, local search and the local player. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {
    /**
     * Each row is title, artist, path, the TITLE, ARTIST, DATA order noted in query; 稻香 carries
     * the artist value that the tab shows as 未知歌手.
     */
    static final String[][] SONGS = {{"晴天", "周杰伦", "/sdcard/Music/qingtian.mp3"},
            {"稻香", "<unknown>", "/sdcard/Music/daoxiang.mp3"}, {"夜曲", "周杰伦", "/sdcard/Music/yequ.mp3"}};

    /** The device's media store, as the host serves it. */
    public static class Media extends ContentProvider {
        /**
         * Static so a test can set it before the tab is created; setUp resets it to false.
         */
        static boolean denied;

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // The exception's message reappears in the tab's failure toast, as the failed-scan
            // test shows.
            if (denied) throw new SecurityException("没有读取音频的权限");
            // The cursor takes the caller's projection as its columns, so the rows line up only
            // when exactly three columns are asked for, in that order.
            MatrixCursor cursor = new MatrixCursor(projection);  // TITLE, ARTIST, DATA
            for (String[] s : SONGS) cursor.addRow(s);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    AppCompatActivity host;

    @Before
    public void setUp() {
        AudioManager.instance = null;
        PlayStateBroadcaster.instance = null;
        Media.denied = false;
        // Registered under the MediaStore authority, so media queries made through the content
        // resolver reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (String[] s : SONGS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s[2]), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    SongListDialog openTab() throws InterruptedException {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SongListDialog tab = new SongListDialog();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The scan finishes in the background; the wait ends when all three rows are in the
        // adapter, and idle(0) then runs the posted UI work so view holders exist.
        waitFor(() -> tab.adapter.getItemCount() == SONGS.length);
        idle(0);
        return tab;
    }

    static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int icon(View v, int id) {
        // getCreatedFromResId gives the resource a drawable was created from, so icons are
        // compared as resource ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The index in SONGS of the path the player plays, or -1. */
    static int playing() {
        AudioManager player = AudioManager.instance;
        // The loop stops immediately when nothing plays, so -1 means paused or stopped as well as
        // an unknown path.
        for (int i = 0; player.isPlaying() && i < SONGS.length; i++) {
            if (DataSource.toDataSource(SONGS[i][2]).equals(shadowOf(player.mediaPlayer).getDataSource())) return i;
        }
        return -1;
    }

    @Test
    public void tabScansStoresListsAndPlaysRows() throws Exception {
        SongListDialog tab = openTab();
        RecyclerView list = tab.getView().findViewById(R.id.rv_local_music);
        assertEquals("稻香", text(row(list, 1), R.id.item_song_name));
        assertEquals("未知歌手", text(row(list, 1), R.id.item_desc));
        assertEquals("周杰伦", text(row(list, 2), R.id.item_desc));
        assertEquals(SONGS[1][2], text(row(list, 1), R.id.item_path));
        // The DAO is called on a worker thread and awaited with get(); an empty keyword returns
        // all three rows, which proves the scan stored them.
        List<Mp3Bean> stored = Executors.newSingleThreadExecutor()
                .submit(() -> LCAppcation.instance.database.musicDao().search("")).get();
        assertEquals(3, stored.size());

        row(list, 0).findViewById(R.id.item_play_status).performClick();
        // The first tap on row 0 plays it and shows pause; a second tap pauses; a tap on row 2
        // switches songs and resets row 0 to the play icon.
        idle(100);
        assertEquals(0, playing());
        assertEquals(R.mipmap.ic_pause, icon(row(list, 0), R.id.item_play_status));
        row(list, 0).findViewById(R.id.item_play_status).performClick();
        idle(600);
        assertEquals(-1, playing());
        assertEquals(R.mipmap.ic_play, icon(row(list, 0), R.id.item_play_status));
        row(list, 2).findViewById(R.id.item_play_status).performClick();
        idle(600);
        assertEquals(2, playing());
        assertEquals(R.mipmap.ic_pause, icon(row(list, 2), R.id.item_play_status));
        assertEquals(R.mipmap.ic_play, icon(row(list, 0), R.id.item_play_status));
        // The tab is removed before the broadcast, so its receiver must be gone; currentPos stays
        // 2 although the broadcast names 0.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        host.sendBroadcast(new Intent("com.music.PLAY_STATE_CHANGE").putExtra("current_pos", 0));
        idle(0);
        assertEquals(2, tab.adapter.currentPos);   // a closed tab hears the player no more
    }

    @Test
    public void failedScanSaysSo() throws Exception {
        // With denied set, query throws, and the toast joins a fixed prefix with the exception's
        // message.
        Media.denied = true;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SongListDialog()).commitNow();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本地音乐加载失败：没有读取音频的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowSheetPlaysTheSongInTheLocalPlayer() throws Exception {
        SongListDialog tab = openTab();
        RecyclerView list = tab.getView().findViewById(R.id.rv_local_music);
        row(list, 1).findViewById(R.id.item_delete).performClick();
        ArtistDialog sheet = (ArtistDialog) ShadowDialog.getLatestDialog();
        assertEquals("稻香", sheet.titleText.getText().toString());
        sheet.findViewById(R.id.enjoy).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BdPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The sheet's play button starts BdPlayActivity with the whole scanned list as bd_list and
        // the row's index.
        assertEquals(1, intent.getIntExtra("current_position", -1));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("bd_list")).size());

        BdPlayActivity player = Robolectric.buildActivity(BdPlayActivity.class, intent).setup().get();
        idle(600);
        assertEquals("稻香", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, playing());
        // Play started on the player screen shows on the tab's row 1, so the tab follows play
        // state from another screen.
        assertEquals(R.mipmap.ic_pause, icon(row(list, 1), R.id.item_play_status));
    }

    @Test
    public void localSearchListsMatchesAndOpensThePlayer() throws Exception {
        SongListDialog tab = openTab();
        tab.getView().findViewById(R.id.tv_local_search).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, open).setup();
        SearchActivity search = screen.get();
        EditText keyword = search.findViewById(R.id.et_search);
        // An empty keyword is refused at once; a keyword with no match toasts only after the
        // asynchronous search, hence waitFor.
        search.findViewById(R.id.qm).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        keyword.setText("不存在");
        search.findViewById(R.id.qm).performClick();
        waitFor(() -> "未找到相关歌曲".equals(ShadowToast.getTextOfLatestToast()));
        // The artist keyword matches 晴天 and 夜曲, so result row 1 is 夜曲, SONGS index 2.
        keyword.setText("周杰伦");
        search.findViewById(R.id.qm).performClick();
        waitFor(() -> search.adapter.getItemCount() == 2);
        idle(0);
        RecyclerView list = search.findViewById(R.id.rv);
        assertEquals("夜曲", text(row(list, 1), R.id.item_song_name));

        row(list, 1).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The position is the index in the results, 1, while the path played is that of SONGS
        // index 2.
        assertEquals(1, intent.getIntExtra("current_position", -1));
        BdPlayActivity player = Robolectric.buildActivity(BdPlayActivity.class, intent).setup().get();
        idle(600);
        assertEquals(2, playing());
        // The player's play/pause tells the list which row plays.
        player.findViewById(R.id.iv_play_pause).performClick();
        idle(0);
        assertEquals(R.mipmap.ic_play, icon(row(list, 1), R.id.item_play_status));
        player.findViewById(R.id.iv_play_pause).performClick();
        idle(0);
        assertEquals(R.mipmap.ic_pause, icon(row(list, 1), R.id.item_play_status));
        // Once the search screen is destroyed, its adapter keeps playing true even though the
        // player pauses.
        screen.pause().stop().destroy();
        player.findViewById(R.id.iv_play_pause).performClick();
        idle(0);
        assertEquals(true, search.adapter.playing);   // a closed search hears the player no more
    }

    BdPlayActivity openPlayer(int position) {
        ArrayList<Mp3Bean> songs = new ArrayList<>();
        // Mp3Bean takes title, path, artist, so the SONGS columns are reordered to fit.
        for (String[] s : SONGS) songs.add(new Mp3Bean(s[0], s[2], s[1]));
        Intent intent = new Intent().putExtra("bd_list", songs).putExtra("current_position", position);
        BdPlayActivity player = Robolectric.buildActivity(BdPlayActivity.class, intent).setup().get();
        idle(0);
        return player;
    }

    @Test
    public void localPlayerPlaysTheListWithControls() {
        BdPlayActivity player = openPlayer(1);
        assertEquals(1, playing());
        assertEquals("稻香", text(player.getWindow().getDecorView(), R.id.tv_sing_name));
        idle(1000);
        // After 1000 ms the elapsed label reads 00:01 and the total reads 00:03, the 3000 ms
        // length set in setUp.
        assertEquals("00:01", text(player.getWindow().getDecorView(), R.id.tv_time_strat));
        assertEquals("00:03", text(player.getWindow().getDecorView(), R.id.tv_time_stop));
        SeekBar seek = player.findViewById(R.id.seek_bar);
        // Calls the listener directly in the order a drag would, start, progress, stop; the player
        // must seek to 2500 ms within 50 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(2500);
        drag.onStopTrackingTouch(seek);
        idle(0);
        assertEquals(2500, AudioManager.instance.mediaPlayer.getCurrentPosition(), 50);
        // Pause and resume switch playing between -1 and 1 at once, with no idling needed.
        player.findViewById(R.id.iv_play_pause).performClick();
        assertEquals(-1, playing());
        assertEquals(R.mipmap.player_play, shadowOf(((ImageView) player.findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.iv_play_pause).performClick();
        assertEquals(1, playing());
        // From 稻香 at 1, next goes to 2 and then wraps to 0; prev from 0 wraps back to 2.
        player.findViewById(R.id.iv_next).performClick();
        idle(0);
        assertEquals(2, playing());
        player.findViewById(R.id.iv_next).performClick();
        idle(0);
        assertEquals(0, playing());
        player.findViewById(R.id.iv_prev).performClick();
        idle(0);
        assertEquals(2, playing());
        assertEquals("夜曲", text(player.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void trackEndFollowsThePlayMode() {
        BdPlayActivity player = openPlayer(2);
        System.gc();  // the poller reaches the player only through a weak reference
        // Starting at index 2, 3600 ms passes the 3000 ms track end; in the default mode playback
        // wraps to the first song.
        idle(3600);
        assertEquals("LOOP wraps to the first", 0, playing());
        // iv_history cycles the play mode, first to random, then to sequential, toasting the new
        // mode each time.
        player.findViewById(R.id.iv_history).performClick();
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.iv_next).performClick();
        idle(0);
        // In random mode, next from index 0 must land on another song.
        assertNotEquals(0, playing());
        player.findViewById(R.id.iv_history).performClick();
        assertEquals("顺序播放", ShadowToast.getTextOfLatestToast());
        // Steps to the last song, index 2, so that in sequential mode the next track end has
        // nowhere to go, stops and toasts.
        while (playing() != 2) {
            player.findViewById(R.id.iv_next).performClick();
            idle(0);
        }
        idle(3600);
        assertEquals("已播放到最后一首", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, playing());
    }
}
