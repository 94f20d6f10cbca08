/*
 * Exercises MainActivity's home tab against the BackendServer set up in OnlineTestBase. It covers
 * the loaded list and player bar, toasts for a server error or an empty catalog, the ranking and
 * mood shortcuts with the song lists they hand on, row clicks and the song sheet, and the player
 * bar with the queue sheet. Each test gets its HomeFragment from home() and reads results from
 * intents started by the fragment's activity and from the shared player. Some tests swap the
 * catalog with serve() before calling home() again.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.talvalix.ooymusicmianfei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.dialog.AddSongDialog;
import app.dialog.PlayQueueDialog;
import app.dialog.SongDetailDialog;
import backend.BackendServer;

/** The online music: home list, shortcuts, song rows and sheet, player bar and queue sheet. */
public class HomeTest extends OnlineTestBase {
    /**
     * Takes the next intent the fragment's activity started. Each call consumes one intent, so it
     * must follow the click it checks.
     */
    Intent next(HomeFragment home) {
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    /**
     * The resource id the ImageView's drawable was created from, recorded by Robolectric. This
     * lets icons be compared with R.mipmap ids.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeLoadsEverySongAndFillsThePlayerBar() {
        HomeFragment home = home();
        // 14 matches the number of catalog songs OnlineTestBase registers with the media shadow.
        assertEquals(14, home.songAdapter.getItemCount());
        assertEquals("沦陷（Live版）", home.tvSongTitle.getText().toString());
        assertEquals("林夏", home.tvSinger.getText().toString());
    }

    @Test
    public void serverErrorAndEmptyListToast() throws Exception {
        // The server answers the list request with an error, so loading ends in a toast carrying
        // code 500.
        server.fail("/android-api/music/loadMusicList");
        home();
        waitForToast("request failed, response's code is : 500");
        // An empty data folder serves a catalog with no songs. home() then returns on the toast,
        // and the adapter is never created.
        serve(BackendServer.start(tmp.newFolder()));
        HomeFragment home = home();
        waitForToast("暂无歌曲数据");
        assertEquals(null, home.songAdapter);
    }

    @Test
    public void rankingsMoodsSearchAndIdentifyShortcuts() throws Exception {
        HomeFragment home = home();
        home.btnCategory2.performClick();
        Intent rank = next(home);
        assertEquals(RankingsActivity.class.getName(), rank.getComponent().getClassName());
        // The ranking gets ten songs picked from the catalog, all distinct by their equals.
        List<?> picked = (List<?>) rank.getSerializableExtra("random_music_list");
        assertEquals(10, picked.size());
        assertEquals(10, picked.stream().distinct().count());
        RankingsActivity ranking = start(RankingsActivity.class, rank);
        assertEquals("飙升榜", ranking.mBinding.tvTitle.getText().toString());
        assertEquals("10首", ranking.mBinding.tvNum.getText().toString());
        // The ranking screen takes its title, count and logo from the shortcut that opened it.
        assertEquals(R.mipmap.rank_biaosheng, icon(ranking.mBinding.ivTopLogo));

        home.btnMotivate.performClick();   // 伤感: 沦陷（Live版）, 白狐
        Intent sad = next(home);
        // This mood shortcut passes type 4 and only the catalog songs belonging to that mood,
        // which is two here.
        assertEquals(4, sad.getIntExtra("type", -1));
        assertEquals(2, ((List<?>) sad.getSerializableExtra("random_music_list")).size());
        home.btnCategory9.performClick();  // 开心: 野狼Disco, 陪你 (Acoustic)
        assertEquals("开心", start(RankingsActivity.class, next(home)).mBinding.tvTitle.getText().toString());

        home.randomLayout.performClick();
        assertEquals(HomeSearchActivity.class.getName(), next(home).getComponent().getClassName());
        home.tvTitle.performClick();
        assertEquals(KnowTheSongActivity.class.getName(), next(home).getComponent().getClassName());

        // a catalog of one song whose title is in no mood list
        File data = tmp.newFolder();
        // The catalog written here has a single song, so the mood and ranking shortcuts below see
        // a list of one.
        Files.write(new File(data, "catalog.json").toPath(),
                "[{\"title\":\"山海之间\",\"singer\":\"顾远\",\"music\":\"{base}/audio/s10.mp3\",\"songTime\":\"00:18\"}]".getBytes("UTF-8"));
        serve(BackendServer.start(data));
        HomeFragment one = home();
        one.btnCategory8.performClick();
        // With no song in that mood, the shortcut shows a toast instead of opening a screen.
        assertEquals("暂无励志类型的歌曲数据", ShadowToast.getTextOfLatestToast());
        one.btnSad.performClick();         // 热歌榜 with one song: all of it
        assertEquals(1, ((List<?>) next(one).getSerializableExtra("random_music_list")).size());
    }

    @Test
    public void rowPlayIconOpensThePlayerAndTheOtherChildTheSongSheet() {
        HomeFragment home = home();
        // clickChild lays the rows out first. The play icon of row 2 opens the player with
        // current_position 2.
        clickChild(home.songList, 2, R.id.item_play_status);
        Intent play = next(home);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("current_position", -1));

        // The item_delete child opens the song sheet for that row instead of removing anything.
        clickChild(home.songList, 3, R.id.item_delete);
        SongDetailDialog sheet = (SongDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("You-Ooh", sheet.titleText.getText().toString());
        sheet.findViewById(R.id.enjoy).performClick();
        assertEquals(3, next(home).getIntExtra("current_position", -1));
        sheet.findViewById(R.id.add).performClick();
        assertEquals("已将《You-Ooh》添加到下一首播放", ShadowToast.getTextOfLatestToast());
        // "Add" puts the row's song at the head of the player queue. Row 3 is the fourth catalog
        // song, so its address is audio(4).
        assertEquals(audio(4), home.player.queue.peek().getMusic());
        sheet.findViewById(R.id.ll_next).performClick();   // download: asks for the storage permission first
        // No permission was granted in this test, so download requests WRITE_EXTERNAL_STORAGE
        // instead of saving.
        assertTrue(shadowOf(home.getActivity()).getLastRequestedPermission().requestedPermissions[0].contains("WRITE_EXTERNAL_STORAGE"));
        sheet.findViewById(R.id.ll_play).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddSongDialog && add.isShowing());
    }

    @Test
    public void aSongWithoutMusicLeavesTheRowsAndItsSheetWorking() throws Exception {
        // Row 0 of this catalog has no music address. Row 1 plays s02.
        serveASongWithoutMusic();
        HomeFragment home = home();
        clickChild(home.songList, 1, R.id.item_play_status);
        start(PlayActivity.class, next(home));
        waitFor(() -> home.player.isPlaying());
        // The row that is playing shows ic_pause. The sheet for the silent row 0 still shows
        // ic_play.
        assertEquals(R.mipmap.ic_pause, icon(row(home.songList, 1).findViewById(R.id.item_play_status)));
        clickChild(home.songList, 0, R.id.item_delete);
        SongDetailDialog sheet = (SongDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("沦陷（Live版）", sheet.titleText.getText().toString());
        assertEquals(R.mipmap.ic_play, icon(sheet.playIcon));
    }

    @Test
    public void playerBarFollowsThePlayerAndOpensPlayerAndQueue() {
        HomeFragment home = home();
        home.btnPlayPause.performClick();   // nothing loaded yet: opens the player at the bar's song
        Intent play = next(home);
        assertEquals(0, play.getIntExtra("current_position", -1));
        start(PlayActivity.class, play);
        // PlayActivity starts the shared player, and the home bar's icon follows its state.
        waitFor(() -> home.player.isPlaying());
        assertEquals(R.mipmap.iv_pause, icon(home.btnPlayPause));
        home.btnPlayPause.performClick();
        assertEquals(false, home.player.isPlaying());
        assertEquals(R.mipmap.iv_play, icon(home.btnPlayPause));
        home.playerBar.performClick();
        assertEquals(PlayActivity.class.getName(), next(home).getComponent().getClassName());

        // Queues songs at index 4 and 5 (audio(5) and audio(6)) so the queue sheet has two rows.
        home.player.enqueue(home.songs.get(4));
        home.player.enqueue(home.songs.get(5));
        home.btnMenu.performClick();
        PlayQueueDialog queue = (PlayQueueDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, queue.adapter.getItemCount());
        clickChild(queue.list, 1, R.id.iv_more);        // remove 征途星河
        assertEquals(1, home.player.getQueueCopy().size());
        assertEquals("已移除: 征途星河", ShadowToast.getTextOfLatestToast());
        row(queue.list, 0).performClick();   // play 孤勇者
        // Tapping a queued row plays it (index 4 is audio(5)) and takes it out of the queue. The
        // bar's title then follows the new song.
        waitFor(() -> home.player.isPlaying() && audio(5).equals(home.player.currentUrl));
        assertEquals(0, home.player.getQueueCopy().size());
        assertEquals("孤勇者", home.tvSongTitle.getText().toString());
    }
}
