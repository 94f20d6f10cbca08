/*
 * Shared base for tests that need the app online. Each test gets a fresh BackendServer whose base
 * URL goes into the ooy.server.base property. Robolectric's ShadowMediaPlayer learns that server's
 * fourteen audio URLs so playback can prepare. The static MusicPlayerManager.INSTANCE and
 * MusicCache's main list are cleared before and after every test, so no player or list carries
 * over. The helpers build the main screen up to a loaded home tab, idle the main looper until a
 * condition holds, and lay out RecyclerView rows so their children can be clicked.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.ooymusicmianfei.MainActivity;
import com.talvalix.ooymusicmianfei.bean.MusicCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.player.MusicPlayerManager;
import backend.BackendServer;

/** Backend stand-in, MediaPlayer shadow data sources (the 14 catalog songs, 10 s each) and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnlineTestBase {
    public BackendServer server;
    public ActivityController<MainActivity> mainScreen;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() {
        // Cleared before any activity is built, so the screens create a new player and reload the
        // list.
        MusicPlayerManager.INSTANCE = null;
        MusicCache.setMainMusicList(null);
        serve(BackendServer.start());
    }

    public void serve(BackendServer s) {
        // Only one server runs at a time. The audio URLs contain the current server's base URL, so
        // they are registered again for every server.
        if (server != null) server.stop();
        server = s;
        System.setProperty("ooy.server.base", s.baseUrl());
        for (int i = 1; i <= 14; i++) {
            // MediaInfo(10000, 0) gives every song a 10000 ms duration with no preparation delay.
            // Idling the looper 10 s therefore reaches a song's end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(i)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ooy.server.base");
        MusicPlayerManager.INSTANCE = null;
        MusicCache.setMainMusicList(null);
    }

    /** A catalog of 伤感's two songs: 沦陷（Live版） with no music address, then 白狐 (s02). */
    public void serveASongWithoutMusic() throws Exception {
        File data = tmp.newFolder();
        Files.write(new File(data, "catalog.json").toPath(), ("[{\"title\":\"沦陷（Live版）\",\"singer\":\"林夏\",\"songTime\":\"00:12\"},"
                + "{\"title\":\"白狐\",\"singer\":\"苏晚晴\",\"music\":\"{base}/audio/s02.mp3\",\"lrc\":\"[00:00.00]雪落满了山路\",\"songTime\":\"00:14\"}]").getBytes("UTF-8"));
        serve(BackendServer.start(data));
    }

    public String audio(int i) {
        // For example, i = 2 gives the base URL + "/audio/s02.mp3".
        return String.format("%s/audio/s%02d.mp3", server.baseUrl(), i);
    }

    public static File dataFile(String path) {
        return new File(BackendServer.DATA, path);
    }

    /** Idles the main looper until the condition holds (network and worker threads run meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // Checks the condition after each idle and sleeps 10 ms between rounds so network and
        // worker threads can progress. It fails after 10 s of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The main screen as the launcher reaches it, with its home tab loaded from the server. */
    public HomeFragment home() {
        // The toast count is taken before the build, so only a toast shown by this load ends the
        // wait below.
        int toasts = ShadowToast.shownToastCount();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The home tab is found under the tag "f0" once the pager has attached page 0.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        // Either a set adapter or a new toast ends the wait. On the error path, callers get a home
        // whose adapter is null.
        waitFor(() -> home.songAdapter != null || ShadowToast.shownToastCount() > toasts);
        return home;
    }

    /** Taps child view id of row pos (the adapter must have laid the row out). */
    public static void clickChild(RecyclerView rv, int pos, int id) {
        row(rv, pos).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row pos of the list, laid out. */
    public static View row(RecyclerView rv, int pos) {
        // Exact 1080×4000 measure and layout make the RecyclerView create view holders. A row
        // outside that area has no holder, and reading its itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through resume before returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
