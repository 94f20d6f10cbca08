/*
 * Process-wide holder of the application context used for play-state broadcasts, created lazily on
 * first request.
 */
package app.player;

import android.content.Context;

/** Holds the app context that the local lists and player send and receive play-state broadcasts on. */
public final class PlayStateBroadcaster {
    public static PlayStateBroadcaster instance;
    public final Context context;

    public PlayStateBroadcaster(Context context) {
        // Stores the application context, so holding it does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances. The context of the first call wins,
     * and later contexts are ignored.
     */
    public static synchronized PlayStateBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new PlayStateBroadcaster(context);
        }
        return instance;
    }
}
