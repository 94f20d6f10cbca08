package app.dialog;

import android.view.View;

/**
 * Type 0 downloads, 1 adds to the next-play queue, 2 adds to a playlist. Any other type plays and
 * then refreshes the play icon.
 */
public final class PlayerButtonListener implements View.OnClickListener {
    public final int type;
    public final SongDetailDialog owner;

    public PlayerButtonListener(SongDetailDialog holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                DownloadListener listener = owner.downloadListener;
                if (listener != null) {
                    listener.onDownload();
                }
                break;
            case 1:
                AddToQueueListener addListener = owner.addToQueueListener;
                if (addListener != null) {
                    addListener.onAddToQueue();
                }
                break;
            case 2:
                AddToPlaylistListener playlistListener = owner.addToPlaylistListener;
                if (playlistListener != null) {
                    playlistListener.onAddToPlaylist();
                }
                break;
            default:
                SongDetailDialog detailHolder = owner;
                PlayListener playListener = detailHolder.playListener;
                if (playListener != null) {
                    playListener.onPlay();
                }
                // Runs even without a play listener, so the icon always follows the player
                // state.
                detailHolder.refreshPlayIcon();
                break;
        }
    }
}
