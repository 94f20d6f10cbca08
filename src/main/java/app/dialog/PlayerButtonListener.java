package app.dialog;

import android.view.View;

/**
 * Type 0 changes track, 1 adds to queue, 2 plays or pauses. Any other type confirms and then
 * refreshes the icon.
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
                TrackChangeListener listener = owner.trackChangeListener;
                if (listener != null) {
                    listener.onTrackChange();
                }
                break;
            case 1:
                AddToQueueListener addListener = owner.addToQueueListener;
                if (addListener != null) {
                    addListener.onAddToQueue();
                }
                break;
            case 2:
                PlayPauseListener playListener = owner.playPauseListener;
                if (playListener != null) {
                    playListener.onPlayPause();
                }
                break;
            default:
                SongDetailDialog detailHolder = owner;
                ConfirmListener confirmListener = detailHolder.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Runs even without a confirm listener, so the icon always follows the player
                // state.
                detailHolder.refreshFavoriteIcon();
                break;
        }
    }
}
