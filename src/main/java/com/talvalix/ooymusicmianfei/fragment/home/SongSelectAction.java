package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.ConfirmListener;

/**
 * Play choice from the home song dialog. It holds the song itself rather than a position, so later
 * changes to the list do not change which song opens.
 */
public final class SongSelectAction implements ConfirmListener {
    public final MusicBean.DataBean song;
    public final HomeItemClickListener2 holder;

    public SongSelectAction(HomeItemClickListener2 homeItemClickListener2, MusicBean.DataBean dataBean) {
        this.holder = homeItemClickListener2;
        this.song = dataBean;
    }

    @Override // app.dialog.ConfirmListener
    public final void onConfirm() {
        HomeItemClickListener2 homeItemClickListener2 = this.holder;
        HomeFragment homeFragment = homeItemClickListener2.fragment;
        final MusicBean.DataBean dataBean = this.song;
        // currentSong is set before openPlayer runs.
        homeFragment.currentSong = dataBean;
        homeItemClickListener2.fragment.openPlayer(dataBean);
    }
}
