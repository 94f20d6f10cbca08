/*
 * Callback for the add-to-playlist button of a song dialog.
 */
package app.dialog;

/**
 * 歌曲弹窗按钮回调（加入歌单）
 */
public interface AddToPlaylistListener {
    void onAddToPlaylist();
}
