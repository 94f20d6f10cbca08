/*
 * Holds app-wide state in statics that other classes read directly. onCreate sets instance and
 * appContext before any screen runs. StartActivity and OaidListener fill oaid after consent, and
 * ActionClickListener sends channel with feedback. The Room database is built once per process and
 * reached through the application instance.
 */
package com.talvalix.ooymusicmianfei;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.talvalix.ooymusicmianfei.bean.MusicDatabase;

/**
 * The application: app-wide context, channel/device values for the agreement pages and the
 * local music database.
 */
public class LCAppcation extends Application {
    public static Context appContext;
    /**
     * Sent as the "channel" parameter of the feedback request.
     */
    public static String channel = "official";
    /**
     * Empty until OaidListener stores the value the SDK returns.
     */
    public static String oaid = "";
    public static int agreementTimeoutMode;
    public static int adReportMode;
    public static LCAppcation instance;

    /**
     * Null until onCreate has run; there is one instance per process.
     */
    public MusicDatabase database;
    public boolean adFeedbackSubmitted;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reaching LCAppcation.instance after startup sees this object.
        instance = this;
        appContext = getApplicationContext();
        // Queries run off the main thread (local search, scan), so none are allowed on it.
        database = Room.databaseBuilder(this, MusicDatabase.class, "music.db").build();
    }
}
