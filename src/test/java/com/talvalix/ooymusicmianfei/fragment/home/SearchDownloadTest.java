/*
 * Drives the online search, the song-identify screen and the save-to-Downloads paths through
 * clicks, using helpers inherited from OnlineTestBase to start screens and wait. The static
 * helpers are shared steps. search types a keyword and taps the search button. grant gives the
 * storage-write permission a save needs. assertSaved waits for the save toast, then compares the
 * written file to the server's audio file byte for byte. The denied case shows that nothing is
 * written until a grant and the permission callback both arrive.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.SongDetailDialog;

/** Song search, song identification and downloads from the sheet, the player and the search. */
public class SearchDownloadTest extends OnlineTestBase {

    /**
     * Returns the same activity so the call can be chained into an assertion; the results are read
     * right after the click, so the search is expected to finish within it.
     */
    static HomeSearchActivity search(HomeSearchActivity s, String keyword) {
        s.mBinding.qmSearch.setText(keyword);
        s.mBinding.tvSs.performClick();
        return s;
    }

    /**
     * The file a save of this title should produce in the public Downloads folder, named title
     * plus .mp3; 孤勇者 gives Downloads/孤勇者.mp3.
     */
    static File saved(String title) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + ".mp3");
    }

    /**
     * Granted on the application's shadow, so it also overrides an earlier denyPermissions for
     * later permission checks.
     */
    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The song's file from the server lands in Downloads with the same bytes, and the toast says where. */
    static void assertSaved(String title, int song) throws Exception {
        // Polls instead of asserting at once because the save finishes in an AsyncTask; matching
        // only the prefix skips over any unrelated toast shown meanwhile.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("音乐已保存至"));
        assertEquals("音乐已保存至: " + saved(title).getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The song number is padded to two digits, so 5 reads audio/s05.mp3 and 12 reads
        // audio/s12.mp3.
        assertArrayEquals(Files.readAllBytes(dataFile(String.format("audio/s%02d.mp3", song)).toPath()), Files.readAllBytes(saved(title).toPath()));
    }

    @Test
    public void searchMatchesTitleOrSingerAndWorksBeforeTheHomeListLoads() throws Exception {
        // Started before home(), so the first search runs with no home list loaded and must report
        // no match instead of failing.
        HomeSearchActivity s = start(HomeSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class));
        search(s, "林");
        assertEquals("未找到匹配的歌曲", ShadowToast.getTextOfLatestToast());
        home();
        // The keyword has surrounding spaces and is lower case, yet its one match is You-Ooh.
        assertEquals(1, search(s, " you ").adapter.getItemCount());
        assertEquals("You-Ooh", s.searchResults.get(0).getTitle());
        // Two songs share this singer, so the keyword is matched against the singer as well as the
        // title.
        assertEquals(2, search(s, "苏晚晴").searchResults.size());
        // A blank keyword also empties the previous results, not only shows the prompt toast.
        search(s, "  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.adapter.getItemCount());
        search(s, "zzz");
        assertEquals("未找到匹配的歌曲", ShadowToast.getTextOfLatestToast());

        search(s, "苏晚晴");
        // Row 1 of the two 苏晚晴 results; the play intent must carry 1, the row's index within the
        // results.
        row(s.mBinding.ssRv, 1).performClick();
        SongDetailDialog sheet = (SongDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("雨后的街角", sheet.titleText.getText().toString());
        sheet.findViewById(R.id.enjoy).performClick();
        Intent play = shadowOf(s).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("current_position", -1));
        sheet.findViewById(R.id.add).performClick();
        // The add button queues the song on the activity's musicManager, and the queued music is
        // the same song 12 that the save below checks.
        assertEquals(audio(12), s.musicManager.queue.peek().getMusic());
        // Granted before the save tap so the save starts at once instead of asking for the
        // permission.
        grant();
        sheet.findViewById(R.id.ll_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // 正在保存...
        assertSaved("雨后的街角", 12);
        s.mBinding.ivBack.performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void identifyCountsDownFiveSecondsThenShowsTheLineResetAndBack() {
        KnowTheSongActivity k = start(KnowTheSongActivity.class, new Intent(RuntimeEnvironment.getApplication(), KnowTheSongActivity.class));
        // The countdown starts at five; after 1.5 s of main-looper time it reads 4 seconds, so it
        // steps once a second.
        k.mBinding.tvIdentify.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("录音中(4秒)", k.mBinding.tvTime.getText().toString());
        // Tapping ivSq mid-recording resets: the label empties and the line stays hidden.
        k.mBinding.ivSq.performClick();
        assertEquals("", k.mBinding.tvTime.getText().toString());
        assertEquals(View.GONE, k.mBinding.line.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(View.GONE, k.mBinding.line.getVisibility());   // the reset timer stays stopped
        k.mBinding.tvIdentify.performClick();
        // 5.5 s covers the whole five-second countdown, after which the line shows and the timer
        // and ivSq hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(View.VISIBLE, k.mBinding.line.getVisibility());
        assertEquals(View.GONE, k.mBinding.tvTime.getVisibility());
        assertEquals(View.GONE, k.mBinding.ivSq.getVisibility());
        k.mBinding.ivBack.performClick();
        assertTrue(k.isFinishing());
    }

    @Test
    public void downloadAsksThePermissionAndRunsOnGrant() throws Exception {
        HomeFragment home = home();
        Activity main = home.getActivity();
        // The play button of row 6 opens the player; that intent is passed unchanged to start, so
        // PlayActivity gets the same extras.
        clickChild(home.songList, 6, R.id.item_play_status);
        Intent open = shadowOf(main).getNextStartedActivity();
        PlayActivity p = start(PlayActivity.class, open);
        p.mBinding.ivDownload.performClick();
        assertTrue(p.permissionDialog.isShowing());   // the explanation, until the answer comes
        // The request is read back so its code and permissions can be fed to
        // onRequestPermissionsResult, since Robolectric never answers a request by itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        grant();
        // 0 is PackageManager.PERMISSION_GRANTED; grant comes first so any later permission check
        // also passes.
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertFalse(p.permissionDialog.isShowing());
        assertSaved("野狼Disco", 7);

        p.mBinding.ivBack.performClick();   // back on the main screen
        // Hands the player's result back to the main screen as the system would on return.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        // Cleared so the second assertSaved cannot match the toast left by the first save.
        ShadowToast.reset();
        // Denied now, so the save from the row-4 sheet has to ask for the permission instead of
        // writing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickChild(home.songList, 4, R.id.item_delete);
        ((SongDetailDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ll_next).performClick();
        assertFalse(saved("孤勇者").exists());
        // This request comes from the main activity, which hosts the sheet, so the answer is
        // delivered there.
        asked = shadowOf(main).getLastRequestedPermission();
        grant();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertSaved("孤勇者", 5);
    }

    @Test
    public void homeDownloadEndsWellAfterTheMainScreenCloses() throws Exception {
        // AsyncTask jobs are collected instead of run, so the download can be started only after
        // the main screen is destroyed.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        HomeFragment home = home();
        grant();
        clickChild(home.songList, 4, R.id.item_delete);
        ((SongDetailDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ll_next).performClick();
        // Full teardown before the held job runs; the job must still save and toast without a live
        // activity.
        mainScreen.pause().stop().destroy();
        held.get(0).run();   // the download runs on after the screen has gone
        assertSaved("孤勇者", 5);
    }

    @Test
    public void badUrlSaysWhyItFailed() {
        // Nothing normally listens on port 1 of loopback, so the download fails with a connection
        // error.
        MusicBean.DataBean bad = new Gson().fromJson("{\"title\":\"坏链接\",\"singer\":\"无\",\"music\":\"http://127.0.0.1:1/none.mp3\"}", MusicBean.DataBean.class);
        // The fake song becomes the whole main list, so searching 坏 finds only it, at index 0.
        MusicCache.setMainMusicList(Collections.singletonList(bad));
        HomeSearchActivity s = search(start(HomeSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)), "坏");
        grant();
        // Called directly at index 0, bypassing the song sheet.
        s.saveMusic(0);
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw before the
        // first toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存失败: "));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > "保存失败: ".length()); // and why
    }
}
