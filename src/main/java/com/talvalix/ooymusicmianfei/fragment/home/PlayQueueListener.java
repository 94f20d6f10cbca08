/*
 * Relays play-state changes to the activity's UI thread. A null song is dropped. Otherwise the
 * flag and song are wrapped in a MainThreadUpdate with mode 1 and posted through runOnUiThread.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import app.player.PlayStateListener;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

public final class PlayQueueListener implements PlayStateListener {
    public final PlayActivity activity;

    public PlayQueueListener(PlayActivity shared) {
        activity = shared;
    }

    @Override
    public final void onPlayStateChanged(boolean playing, MusicBean.DataBean song) {
        if (song == null) {
            return;
        }
        MainThreadUpdate update = new MainThreadUpdate(this, song, playing, 1);
        activity.runOnUiThread(update);
    }
}
