/*
 * Play choice from the home song menu: the chosen song becomes the fragment's current song and the
 * player is opened for it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.PlayListener;

public final class SongSelectAction implements PlayListener {
    public final MusicBean.DataBean song;
    public final SongItemClickListener holder;

    public SongSelectAction(SongItemClickListener songItemClickListener, MusicBean.DataBean dataBean) {
        this.holder = songItemClickListener;
        this.song = dataBean;
    }

    @Override
    public final void onPlay() {
        // currentSong is set first, so it already holds the song when openPlayer runs.
        holder.fragment.currentSong = song;
        holder.fragment.openPlayer(song);
    }
}
