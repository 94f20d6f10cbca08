/*
 * Runnable whose job depends on kind. Kind 12 sets BdPlayActivity's play/pause image from whether
 * its player is playing, then broadcasts the play state. Any other kind puts a MusicPlayerManager
 * back into playlist mode with no main-list index.
 */
package app.player;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;

/**
 * 13: after the single-loop replay of the current playlist song is prepared (MusicPlayerManager);
 * 12: 100 ms after BdPlayActivity switched tracks, shows the play state and broadcasts it.
 */
public final class TrackSwitchedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public TrackSwitchedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            BdPlayActivity activity = (BdPlayActivity) owner;
            // The image is read from the player's live state when the task runs, not from a value
            // captured at construction.
            activity.getBinding().ivPlayPause.setImageResource(activity.player.isPlaying() ? R.mipmap.player_pause : R.mipmap.player_play);
            activity.broadcastPlayState();
        } else {
            MusicPlayerManager manager = (MusicPlayerManager) owner;
            manager.fromPlaylist = true;
            manager.index = -1;
        }
    }
}
