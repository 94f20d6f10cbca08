/*
 * Callback for the play button of a song dialog.
 */
package app.dialog;

/**
 * 歌曲弹窗按钮回调（播放）
 */
public interface PlayListener {
    void onPlay();
}
