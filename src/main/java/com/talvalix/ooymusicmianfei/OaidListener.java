/*
 * Handles the SDK's device-id answer once consent exists. On the UI thread it stores the id in
 * LCAppcation.oaid, sets StartActivity.initFlag to 1, and records consent under PREFS/AGREED. It
 * then opens MainActivity and finishes the launcher. StartActivity reads the same preference key,
 * so on later launches it skips the privacy prompt and goes straight to this listener.
 */
package com.talvalix.ooymusicmianfei;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/** Takes the device id after consent, records the consent and goes on to the main screen. */
public class OaidListener implements OnGetOaidListener {
    /**
     * Shared with StartActivity, which reads this file and key to decide whether to show the
     * prompt.
     */
    public static final String PREFS = "privacy";
    public static final String AGREED = "agreed";
    public final StartActivity activity;

    public OaidListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetOaid(String oaid) {
        // The SDK may answer on its own thread.
        activity.runOnUiThread(() -> {
            LCAppcation.oaid = oaid;
            StartActivity.initFlag = 1;
            // apply() writes in the background; the flag is already in memory for later reads in
            // this process.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply();
            activity.toClass(MainActivity.class);
            // Finishing the launcher takes it off the back stack, so Back from the main screen
            // does not return here.
            activity.finish();
        });
    }
}
