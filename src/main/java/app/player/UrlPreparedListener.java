/*
 * Prepared-listener for one path. When the media is ready it starts playback, records the path as
 * the current URL, runs the given follow-up task, and then tells the manager to publish its state.
 */
package app.player;

import android.media.MediaPlayer;

public final class UrlPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayerManager manager;
    public final String path;
    public final Runnable afterStart;

    public UrlPreparedListener(MusicPlayerManager manager, String path, Runnable afterStart) {
        this.manager = manager;
        this.path = path;
        this.afterStart = afterStart;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MusicPlayerManager m = manager;
        // The order matters: afterStart sees the new currentUrl, and notifyState runs only after
        // afterStart has changed the manager's fields.
        mp.start();
        m.currentUrl = path;
        afterStart.run();
        m.notifyState();
    }
}
