package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.PlayListener;

/**
 * Play choice from the rankings song dialog. The position is read against playList when the user
 * taps play, so it must still be in range or get throws.
 */
public final class RankingPlayAction implements PlayListener {
    public final int position;
    public final RankingItemClickListener holder;

    public RankingPlayAction(RankingItemClickListener rankingItemClickListener, int i) {
        this.holder = rankingItemClickListener;
        this.position = i;
    }

    @Override
    public final void onPlay() {
        RankingsActivity activity = this.holder.activity;
        activity.currentSong = (MusicBean.DataBean) activity.playList.get(this.position);
        activity.playSong(activity.currentSong, this.position);
    }
}
