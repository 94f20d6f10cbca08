/*
 * Forwards play-state changes to the rankings screen: each change becomes a MainThreadUpdate with
 * mode 2, which falls to its default branch and casts the callback back to this class, and is run
 * on the activity's UI thread so views can be updated.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.player.PlayStateListener;

public final class RankingPlayCallback implements PlayStateListener {
    public final RankingsActivity activity;

    public RankingPlayCallback(RankingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying, MusicBean.DataBean song) {
        MainThreadUpdate update = new MainThreadUpdate(this, song, isPlaying, 2);
        activity.runOnUiThread(update);
    }
}
