package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.PlayListener;

/**
 * Play choice from the home song dialog. It holds the song itself rather than a position, so later
 * changes to the list do not change which song opens.
 */
public final class SongSelectAction implements PlayListener {
    public final MusicBean.DataBean song;
    public final SongItemClickListener holder;

    public SongSelectAction(SongItemClickListener songItemClickListener, MusicBean.DataBean dataBean) {
        this.holder = songItemClickListener;
        this.song = dataBean;
    }

    @Override
    public final void onPlay() {
        SongItemClickListener songItemClickListener = this.holder;
        HomeFragment homeFragment = songItemClickListener.fragment;
        final MusicBean.DataBean dataBean = this.song;
        // currentSong is set before openPlayer runs.
        homeFragment.currentSong = dataBean;
        songItemClickListener.fragment.openPlayer(dataBean);
    }
}
