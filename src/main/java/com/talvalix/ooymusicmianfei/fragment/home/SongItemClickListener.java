/*
 * Routes taps on home list items and writes shared state into the fragment. The play button sets
 * playList and currentSong before openPlayer. Any other tap builds a fresh SongDetailDialog whose
 * action listeners receive this listener as their owner. Position always indexes fragment.songs.
 * For a tap on row 3's play button, currentSong becomes songs.get(3).
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.SongDetailDialog;
import listener.DownloadClickListener;

/**
 * Click handler for home list items. The play button opens the player at once, and any other view
 * opens the song detail dialog.
 */
public final class SongItemClickListener implements OnItemChildClickListener {
    public final HomeFragment fragment;

    public SongItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // the item's play button
        if (view.getId() == R.id.item_play_status) {
            // playList becomes the same list object as songs before the song is picked, so the
            // player works from the list on screen.
            fragment.playList = fragment.songs;
            // Index into playList, which is now songs, so the song matches the tapped row.
            fragment.currentSong = fragment.playList.get(position);
            fragment.openPlayer(fragment.currentSong);
        } else {
            // A new dialog per tap, so no state carries over from earlier taps.
            SongDetailDialog dialog = new SongDetailDialog(fragment.getActivity());
            MusicBean.DataBean song = fragment.songs.get(position);
            dialog.bindSong(song.getTitle(), song.getSinger(), song.getCover());
            dialog.song = song;

            dialog.refreshPlayIcon(); // ← 初始化播放按钮状态

            // The play and add-to-playlist actions hold the song itself. The download and queue
            // actions hold the position and reread songs later.
            dialog.playListener = new SongSelectAction(this, song);

            // Built with this listener, the position and the value 1.
            dialog.downloadListener = new DownloadClickListener(this, position, 1);

            // Holds the row position and not the song, as the download action does.
            dialog.addToQueueListener = new QueueAddAction(this, position);

            dialog.addToPlaylistListener = new SongMenuAction(this, song);

            dialog.show();
        }
    }

}
