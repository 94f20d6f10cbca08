/*
 * Callback for the play-next button of a song dialog.
 */
package app.dialog;

/**
 * 歌曲弹窗按钮回调（加入下一首播放）
 */
public interface AddToQueueListener {
    void onAddToQueue();
}
