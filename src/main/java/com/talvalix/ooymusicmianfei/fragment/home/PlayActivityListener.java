/*
 * Routes the player page's dialog actions back to PlayActivity. It queues the current song to play
 * next, starts a download through a storage-permission check, toggles play and pause, and adds the
 * song to a playlist through AddSongDialog. These actions, apart from play and pause, read
 * playlist at playPosition, so both must be set before a callback fires.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;

import app.dialog.AddSongDialog;
import app.dialog.AddToQueueListener;
import app.dialog.PlayListener;
import app.dialog.AddToPlaylistListener;
import app.dialog.DownloadListener;
import util.ToastUtil;

// 播放页的各类回调
public final class PlayActivityListener implements AddToPlaylistListener, PlayListener, DownloadListener, AddToQueueListener {
    public final PlayActivity activity;

    public PlayActivityListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public void onAddToQueue() {
        // 1. 校验当前歌曲有效性
        DataBean currentSong = activity.playlist.get(activity.playPosition);
        if (currentSong == null || currentSong.getMusic() == null) {
            ToastUtil.show("当前歌曲无效，无法添加到下一首");
            return;
        }

        // 2. 调用入队方法（添加到下一首播放）
        activity.playQueueManager.enqueue(currentSong);

        // 3. 提示用户
        ToastUtil.show("已将《" + currentSong.getTitle() + "》添加到下一首播放");
    }

    @Override
    public void onDownload() {
// 当前音乐（DataBean）
        PlayActivity playActivity = activity;

        // The position is stored before the check so the permission result can still find the song
        // when it arrives later.
        playActivity.pendingPermissionPosition = playActivity.playPosition;
        playActivity.checkStoragePermission(playActivity.playPosition);
    }

    @Override
    public void onPlay() {
// 播放或暂停、继续
        if (activity.playQueueManager.isPlaying()) {
            activity.playQueueManager.pause();
        } else {
            activity.playQueueManager.resume();
        }
    }

    @Override
    public void onAddToPlaylist() {
// 当前音乐（DataBean）
        DataBean currentDataBean = activity.playlist.get(activity.playPosition);

        // 创建并显示 AddSongDialog，传递当前歌曲信息
        AddSongDialog dialog = new AddSongDialog(activity, currentDataBean);
        dialog.setOnShowListener(new DialogShowListener(dialog, 1));

        // The pick listener gets the same song the dialog was opened with.
        dialog.callback = new PlaylistPickListener(activity, currentDataBean);
        // 显示弹窗
        dialog.show();
    }

}
