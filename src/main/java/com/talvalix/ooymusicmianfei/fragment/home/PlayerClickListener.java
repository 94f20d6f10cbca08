/*
 * Routes clicks from several player controls through one class. The action code given to the
 * constructor picks the branch in onClick: 0 closes, 1 checks storage permission, 2 opens a song
 * detail dialog, 3 plays the next song, 4 plays the previous one. Any other code toggles pause and
 * resume.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import app.dialog.SongDetailDialog;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import util.ToastUtil;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final PlayActivity activity;

    public PlayerClickListener(PlayActivity shared, int action){
        this.action = action;
        activity = shared;
    }

    @Override
    public final void onClick(View view){
        PlayActivity shared = activity;
        // The action is fixed at construction, so each button needs its own instance with its own
        // code.
        switch(action) {
            case 0: {
                // The exit transition is applied right after finish(), with 0 meaning no enter
                // animation.
                shared.finish();
                shared.overridePendingTransition(0, 2130772060);
                return;
            }
            case 1:
                // The assignment runs first, so pendingPermissionPosition holds playPosition and
                // that same value is passed to checkStoragePermission.
                shared.checkStoragePermission(shared.pendingPermissionPosition = shared.playPosition);
                return;
            case 2: {
                // playPosition must be a valid index into playlist here, or get throws before any
                // dialog is built.
                MusicBean.DataBean song = shared.playlist.get(shared.playPosition);
                SongDetailDialog dialog = new SongDetailDialog(shared);
                dialog.bindSong(song.getTitle(), song.getSinger(), song.getCover());
                dialog.song = song;
                // The song is stored on the dialog before refreshPlayIcon, so the icon refresh can
                // see which song it belongs to.
                dialog.refreshPlayIcon();
                // Each of the four dialog callbacks gets its own PlayActivityListener, all bound
                // to the same activity.
                dialog.downloadListener = new PlayActivityListener(shared);
                dialog.addToPlaylistListener = new PlayActivityListener(shared);
                dialog.addToQueueListener = new PlayActivityListener(shared);
                dialog.playListener = new PlayActivityListener(shared);
                dialog.show();
                return;
            }
            case 3: {
                shared.playNextSong();
                return;
            }
            case 4:
                PlayActivity.playPrevious(shared);
                return;
            default:
                // Pause and resume both go through playQueueManager. The null-song check comes
                // first, so an empty player only shows a toast.
                if (shared.currentSong == null) {
                    ToastUtil.show("暂无可播放的歌曲");
                } else if (shared.playQueueManager.isPlaying()) {
                    shared.playQueueManager.pause();
                } else {
                    shared.playQueueManager.resume();
                }

        }
    }
}
