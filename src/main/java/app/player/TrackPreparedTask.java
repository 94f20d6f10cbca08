/*
 * Runnable that updates the manager's track fields once a track is prepared. The meaning of its
 * two values depends on kind. Kind 4 stores a main-list position and URL and leaves playlist mode.
 * Any other kind stores the next playlist song's index, takes the URL from the song, and resets
 * the main-list index.
 */
package app.player;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

/**
 * Runs after songOrPosition track of MusicPlayerManager is prepared; kind picks what the track was.
 * 4: songOrPosition main-list song (its position and url); 3: the next playlist song (the song and its index).
 */
public final class TrackPreparedTask implements Runnable {
    public final Object owner;
    public final Object songOrPosition;
    public final Object urlOrIndex;
    public final int kind;

    public TrackPreparedTask(Object owner, Object songOrPosition, Object urlOrIndex, int kind) {
        this.owner = owner;
        this.songOrPosition = songOrPosition;
        this.urlOrIndex = urlOrIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
        MusicPlayerManager manager = (MusicPlayerManager) owner;
        if (kind == 4) {
            // The Integer cast and unboxing throw if the position is null or not an Integer.
            manager.index = (Integer) songOrPosition;
            manager.currentUrl = (String) urlOrIndex;
            manager.fromPlaylist = false;
        } else {
            manager.playlistIndex = (Integer) urlOrIndex;
            manager.currentUrl = ((MusicBean.DataBean) songOrPosition).getMusic();
            manager.fromPlaylist = true;
            // -1 marks that no main-list position is current.
            manager.index = -1;
        }
    }
}
