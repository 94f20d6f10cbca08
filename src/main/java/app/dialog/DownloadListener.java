/*
 * Callback for the download button of a song dialog.
 */
package app.dialog;

/**
 * 歌曲弹窗按钮回调（下载）
 */
public interface DownloadListener {
    void onDownload();
}
