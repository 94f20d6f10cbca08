/*
 * Runs the app end to end against a freshly started BackendServer and prints what a user would
 * meet instead of asserting. It builds the launcher's activity from the package's launch intent,
 * prints the privacy prompt and taps agree. It then builds MainActivity from the intent that start
 * issued, waits for the home tab's song adapter and prints the tabs, up to five songs and the
 * player bar. The finally block stops the server and clears the property, so later tests in the
 * same JVM never see a dead address.
 */
package com.talvalix.ooymusicmianfei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.fragment.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase;

/**
 * The run example (README's start command): backend stand-in up, the app pointed at it, the
 * launcher's start, consent given, the main screen's tabs and the home tab's first songs printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        BackendServer server = BackendServer.start();
        // The server's base URL is published before any activity is built, so every screen created
        // below sees it.
        System.setProperty("ooy.server.base", server.baseUrl());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("backend stand-in: " + server.baseUrl());
            // launch is null when no launcher activity is declared, and this line would then
            // throw.
            System.out.println("launcher opens: " + launch.getComponent().getClassName());
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            // setup() has already run the start screen through resume, so the latest dialog is the
            // consent prompt it showed.
            Dialog prompt = ShadowDialog.getLatestDialog();
            System.out.println("privacy prompt: " + ((TextView) prompt.findViewById(R.id.tv_privacy_content)).getText());
            prompt.findViewById(R.id.btn_agree).performClick();
            // Runs whatever the agree click posted to the main looper before the next started
            // activity and LCAppcation.oaid are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("agreed; device id from the SDK stand-in: " + (LCAppcation.oaid == null ? "none" : LCAppcation.oaid));
            // Builds MainActivity from the exact intent the start screen issued after consent,
            // reproducing the real navigation.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
            StringBuilder tabs = new StringBuilder("main screen tabs:");
            for (TextView tab : main.tabs) {
                tabs.append(' ').append(tab.getText());
            }
            System.out.println(tabs);
            // The fragment at the ViewPager's current index is cast to HomeFragment, so the first
            // page shown must be the home tab.
            HomeFragment home = (HomeFragment) main.adapter.fragments.get(main.viewPager.getCurrentItem());
            // Idles the main looper until the home list's adapter exists, with a 10-second limit.
            OnlineTestBase.waitFor(() -> home.songAdapter != null);
            System.out.println("home tab shows " + home.songAdapter.getItemCount() + " songs; the first:");
            // Caps the listing at five rows; a smaller catalog prints fewer.
            for (int i = 0; i < Math.min(5, home.songAdapter.getItemCount()); i++) {
                MusicBean.DataBean song = home.songAdapter.getData().get(i);
                System.out.println("  " + (i + 1) + ". " + song.getTitle() + " - " + song.getSinger());
            }
            System.out.println("player bar: " + home.tvSongTitle.getText() + " - " + home.tvSinger.getText());
        } finally {
            server.stop();
            System.clearProperty("ooy.server.base");
        }
    }
}
