/*
 * Tests the playback screens built on the online base. PlayActivity is opened from a home row and
 * RankingsActivity from a home shortcut, and both drive the shared MusicPlayerManager. Time moves
 * with idleFor on the main looper. Every catalog song lasts 10000 ms, so play(10000) reaches a
 * song's end. player(pos) keeps home, the activity controller and the opening intent in fields so
 * later steps can destroy the screen or return its result to home.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.databinding.ActivityPlayBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.dialog.PlayQueueDialog;
import app.dialog.SongDetailDialog;
import app.player.FavoriteManager;
import app.player.MusicPlayerManager;

/** The player (PlayActivity), the rankings screen (RankingsActivity) and the playback rules they rest on. */
public class PlayerTest extends OnlineTestBase {
    /**
     * Filled by player(). Tests that skip player() assign home themselves.
     */
    HomeFragment home;
    org.robolectric.android.controller.ActivityController<PlayActivity> screen;
    Intent opened;

    /** The player opened from home row pos's play icon, its song prepared and playing. */
    PlayActivity player(int pos) {
        home = home();
        clickChild(home.songList, pos, R.id.item_play_status);
        opened = shadowOf(home.getActivity()).getNextStartedActivity();
        screen = org.robolectric.Robolectric.buildActivity(PlayActivity.class, opened).setup();
        PlayActivity a = screen.get();
        // Preparation and loading happen off the main looper, so this waits until the song is
        // actually playing.
        waitFor(() -> a.playQueueManager.isPlaying());
        return a;
    }

    static void play(long ms) {
        // Advances the main looper's clock by ms, running progress updates and completion
        // callbacks due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void playerPlaysTheListFromThePositionWithLyricsProgressAndControls() {
        PlayActivity a = player(1);
        ActivityPlayBinding b = a.mBinding;
        MusicPlayerManager m = a.playQueueManager;
        // Row 1 is the second catalog song, so the player loads audio(2).
        assertEquals(audio(2), m.currentUrl);
        assertEquals("白狐", text(b.tvSingName));
        assertEquals("苏晚晴", text(b.tvSinger));
        assertEquals("00:14", text(b.tvTimeStop));
        assertEquals("雪落满了山路", b.lrcView.lrcData.get(0).currentLineSentence);
        // The second lyric line starts at 3500 ms, so after 4000 ms of play currentLine is 1.
        assertEquals(3500, b.lrcView.lrcData.get(1).time);
        play(4000);
        assertEquals("00:04", text(b.tvTimeStrat));
        // Seek bar progress is in milliseconds: 4000 / 1000 = 4.
        assertEquals(4, b.seekBar.getProgress() / 1000);
        assertEquals(1, b.lrcView.currentLine);

        // The seek listener is driven by hand. Stopping the touch at progress 7500 seeks the
        // player there, and 7500 / 100 = 75.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(b.seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(b.seekBar);
        b.seekBar.setProgress(7500);
        seek.onStopTrackingTouch(b.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, m.player.getCurrentPosition() / 100);
        assertEquals(2, b.lrcView.currentLine);   // the line at 00:07.00

        b.ivPlayPause.performClick();
        assertFalse(m.isPlaying());
        b.ivPlayPause.performClick();
        assertTrue(m.isPlaying());
        b.ivNext.performClick();
        waitFor(() -> audio(3).equals(m.currentUrl) && m.isPlaying());
        assertEquals("遐想银河系", text(b.tvSingName));
        // Two "previous" steps from audio(3) go to audio(2), then audio(1), at position 0.
        b.ivPrev.performClick();
        b.ivPrev.performClick();
        waitFor(() -> audio(1).equals(m.currentUrl) && m.isPlaying());
        assertEquals(0, a.playPosition);

        b.ivXh.performClick();
        // Each press of ivXh switches the mode. From 1 it goes to 2 (single loop, with toast and
        // icon), and a second press returns it to 1.
        assertEquals(2, m.playMode);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.play_mode_single, shadowOf(b.ivXh.getDrawable()).getCreatedFromResId());
        b.ivXh.performClick();
        assertEquals(1, m.playMode);

        b.ivCollection.performClick();
        // The favorite button toggles both the stored favorite and its icon.
        assertTrue(FavoriteManager.isFavorite(a, a.currentSong));
        assertEquals(R.mipmap.like_on, shadowOf(b.ivCollection.getDrawable()).getCreatedFromResId());
        b.ivCollection.performClick();
        assertFalse(FavoriteManager.isFavorite(a, a.currentSong));

        b.ivGd.performClick();
        SongDetailDialog sheet = (SongDetailDialog) ShadowDialog.getLatestDialog();
        // The sheet opens for the song now playing, which is row 0 after the two "previous" steps.
        assertEquals("沦陷（Live版）", text(sheet.titleText));
        sheet.findViewById(R.id.enjoy).performClick();   // the sheet's play button toggles the player
        assertFalse(m.isPlaying());
        sheet.findViewById(R.id.add).performClick();
        // After "add", the queue head is audio(1). The history button opens the queue sheet
        // listing that single entry.
        assertEquals(audio(1), m.queue.peek().getMusic());
        b.ivHistory.performClick();
        assertEquals(1, ((PlayQueueDialog) ShadowDialog.getLatestDialog()).adapter.getItemCount());
        b.ivDownload.performClick();
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions[0].contains("WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void backReturnsTheStateAndTheHomeBarSyncs() {
        // Row 2 plays audio(3), and next moves to audio(4) at position 3.
        PlayActivity a = player(2);
        a.mBinding.ivNext.performClick();
        waitFor(() -> audio(4).equals(a.playQueueManager.currentUrl) && a.playQueueManager.isPlaying());
        play(2000);
        a.mBinding.ivBack.performClick();
        assertTrue(a.isFinishing());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, back.getIntExtra("current_position", -1));
        assertEquals(14, ((List<?>) back.getSerializableExtra("music_list")).size());
        assertTrue(back.getBooleanExtra("is_playing", false));
        // 2000 ms of play after the switch shows as 2 s in play_progress.
        assertEquals(2, back.getIntExtra("play_progress", 0) / 1000);
        // Clearing playList and resetting the icon first proves the assertions below come from the
        // result delivered next.
        home.playList = null;
        home.btnPlayPause.setImageResource(R.mipmap.iv_play);
        // Delivers the back intent as the result of the request that opened the player.
        shadowOf(home.getActivity()).receiveResult(opened, Activity.RESULT_OK, back);
        assertEquals(14, home.playList.size());          // set by the home page's onActivityResult
        assertEquals("You-Ooh", text(home.tvSongTitle));
        assertEquals(R.mipmap.iv_pause, HomeTest.icon(home.btnPlayPause));
    }

    @Test
    public void songEndPlaysTheNextOnceAndQueuedSongsFirst() {
        PlayActivity a = player(0);
        MusicPlayerManager m = a.playQueueManager;
        // Row 0 plays audio(1), and one 10 s idle ends it. The assertions below show a single
        // advance to audio(2).
        play(10000);
        waitFor(() -> m.isPlaying());
        assertEquals(audio(2), m.currentUrl);          // not s03: one advance
        assertEquals(1, a.playPosition);
        // Indexes 9 and 10 are the songs at audio(10) and audio(11).
        m.enqueue(home.songs.get(9));
        m.enqueue(home.songs.get(10));
        play(10000);
        waitFor(() -> m.isPlaying());
        // Queued songs play before the list resumes, and each one leaves the queue when it starts.
        assertEquals(audio(10), m.currentUrl);         // the first queued song, not skipped
        assertEquals(audio(11), m.getQueueCopy().peek().getMusic());
        assertEquals("山海之间", text(a.mBinding.tvSingName));
        play(10000);
        waitFor(() -> m.isPlaying());
        assertEquals(audio(11), m.currentUrl);
        assertTrue(m.getQueueCopy().isEmpty());
    }

    @Test
    public void singleLoopReplaysAndReopenedPlayerIsListenedToOnce() {
        PlayActivity a = player(5);
        MusicPlayerManager m = a.playQueueManager;
        // One press sets single loop, so when row 5's audio(6) ends, the same address plays again.
        a.mBinding.ivXh.performClick();
        play(10000);
        waitFor(() -> m.isPlaying());
        assertEquals(audio(6), m.currentUrl);
        assertEquals("征途星河", text(a.mBinding.tvSingName));

        assertEquals(1, m.listeners.size());
        // Destroying the player removes its listener. A player opened from row 7 then registers
        // exactly one listener, which belongs to the new activity.
        screen.pause().stop().destroy();
        assertTrue(m.listeners.isEmpty());       // a closed player no longer advances the songs
        clickChild(home.songList, 7, R.id.item_play_status);
        PlayActivity b = start(PlayActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        assertEquals(b, m.listeners.get(0).activity);
        assertEquals(1, m.listeners.size());
    }

    @Test
    public void aSongWithoutMusicIsSkippedToTheQueueOrTheNextRow() throws Exception {
        // A two-song catalog where row 0 has no music address.
        serveASongWithoutMusic();
        home = home();
        home.btnMotivate.performClick();   // 伤感: 沦陷（Live版） without music, then 白狐
        RankingsActivity r = start(RankingsActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        MusicPlayerManager m = MusicPlayerManager.getInstance();
        // Queues index 1, the song that has music, before the silent row is tapped.
        m.enqueue(home.songs.get(1));
        clickChild(r.mBinding.rv, 0, R.id.item_play_status);
        PlayActivity p = start(PlayActivity.class, shadowOf(r).getNextStartedActivity());
        waitFor(() -> m.isPlaying());
        assertEquals("白狐", text(p.mBinding.tvSingName));   // the queued song, with its own length and lyrics
        assertEquals("00:14", text(p.mBinding.tvTimeStop));
        assertEquals("雪落满了山路", p.mBinding.lrcView.lrcData.get(0).currentLineSentence);
        assertEquals(R.mipmap.ic_pause, HomeTest.icon(r.mBinding.ivActivityBf));   // the rankings follow the player
        assertEquals(R.mipmap.ic_pause, HomeTest.icon(row(r.mBinding.rv, 1).findViewById(R.id.item_play_status)));

        // Pauses, then switches to single loop before tapping the silent row again.
        p.mBinding.ivPlayPause.performClick();
        p.mBinding.ivXh.performClick();   // single repeat still skips it, to the next row
        clickChild(r.mBinding.rv, 0, R.id.item_play_status);
        PlayActivity q = start(PlayActivity.class, shadowOf(r).getNextStartedActivity());
        waitFor(() -> m.isPlaying());
        assertEquals("白狐", text(q.mBinding.tvSingName));
        // playPosition 1 shows the player moved to the next row instead of repeating row 0.
        assertEquals(1, q.playPosition);
    }

    @Test
    public void rankingsPlayAllPausesRowsAndFollowsThePlayer() {
        home = home();
        home.btnCategory3.performClick();
        RankingsActivity r = start(RankingsActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        assertEquals("新歌榜", text(r.mBinding.tvTitle));
        assertEquals("排行榜", text(r.mBinding.tvTopTitle));
        r.mBinding.ivActivityBf.performClick();
        Intent all = shadowOf(r).getNextStartedActivity();
        assertEquals(0, all.getIntExtra("current_position", -1));
        PlayActivity p = start(PlayActivity.class, all);
        waitFor(() -> p.playQueueManager.isPlaying());
        // The rankings screen's currentSong follows the player and equals the first entry of the
        // list passed to play all.
        assertEquals(((List<?>) all.getSerializableExtra("music_list")).get(0), r.currentSong);
        assertEquals(R.mipmap.ic_pause, HomeTest.icon(r.mBinding.ivActivityBf));
        // While the player is playing, the play-all button pauses it, and its icon returns to
        // ic_play.
        r.mBinding.ivActivityBf.performClick();
        assertFalse(p.playQueueManager.isPlaying());
        assertEquals(R.mipmap.ic_play, HomeTest.icon(r.mBinding.ivActivityBf));

        clickChild(r.mBinding.rv, 4, R.id.item_play_status);
        assertEquals(4, shadowOf(r).getNextStartedActivity().getIntExtra("current_position", -1));
        // The iv_more child opens the sheet for row 5 of the ranking list.
        clickChild(r.mBinding.rv, 5, R.id.iv_more);
        SongDetailDialog sheet = (SongDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(sheet.titleText), ((com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean) r.playList.get(5)).getTitle());
        sheet.findViewById(R.id.enjoy).performClick();
        assertEquals(5, shadowOf(r).getNextStartedActivity().getIntExtra("current_position", -1));
        // With the permission granted, download saves at once. The test waits until the file that
        // saved(...) gives for the song's title has content.
        SearchDownloadTest.grant();
        sheet.findViewById(R.id.ll_next).performClick();   // download
        waitFor(() -> SearchDownloadTest.saved(text(sheet.titleText)).length() > 0);
        sheet.findViewById(R.id.ll_play).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.AddSongDialog);
    }
}
