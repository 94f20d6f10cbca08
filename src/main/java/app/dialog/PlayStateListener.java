/*
 * Player state listener for a SongDetailDialog; it updates the play icon only when the reported
 * song has the same music value as the dialog's song.
 */
package app.dialog;

import com.talvalix.ooymusicmianfei.bean.MusicBean;


public final class PlayStateListener implements app.player.PlayStateListener {
    public final SongDetailDialog owner;

    public PlayStateListener(SongDetailDialog holder) {
        this.owner = holder;
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying, MusicBean.DataBean currentSong) {
        SongDetailDialog dialog = owner;
        MusicBean.DataBean current = dialog.song;
        if (current != null && currentSong != null && current.getMusic() != null
                && dialog.song.getMusic().equals(currentSong.getMusic())) {
            // Posted to the icon's view so that the icon change runs on its UI thread.
            dialog.playIcon.post(new PlayStateIconTask(2, this, isPlaying));
        }
    }
}
