package app.dialog;

import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

/**
 * onCreatePlaylist runs before the dialog is dismissed.
 */
public interface PlaylistCallback {
    void onPlaylistSelected(PlaylistBean playlist);

    void onCreatePlaylist();
}
