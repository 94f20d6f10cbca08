/*
 * Runnable that makes a given list the manager's current playlist after its song is prepared. It
 * sets the playlist, start index, source and URL, and marks playback as coming from the playlist.
 */
package app.player;

import java.util.List;

/**
 * Runs after a playlist song of MusicPlayerManager is prepared: the playlist becomes the current one.
 */
public final class PlaylistPreparedTask implements Runnable {
    public final MusicPlayerManager manager;
    public final String url;
    public final List playlist;
    public final int startIndex;
    public final String source;

    public PlaylistPreparedTask(MusicPlayerManager manager, String url, List playlist, int startIndex, String source) {
        this.manager = manager;
        this.url = url;
        this.playlist = playlist;
        this.startIndex = startIndex;
        this.source = source;
    }

    @Override
    public void run() {
        manager.playlist = playlist;
        manager.playlistIndex = startIndex;
        manager.playlistSource = source;
        manager.fromPlaylist = true;
        // index -1 marks that no main-list position is current while the playlist plays.
        manager.index = -1;
        manager.currentUrl = url;
    }
}
