/*
 * Routes taps on child views of a rankings list item: the play-status view plays that row's song
 * at once, and any other child opens a SongDetailDialog for it. The dialog's play, download, queue
 * and playlist choices get listeners that keep the row position or the song, so they act on that
 * row when tapped later.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.SongDetailDialog;
import handler.PlaylistClickHandler;
import listener.DownloadClickListener;

public final class RankingItemClickListener implements OnItemChildClickListener {
    public final RankingsActivity activity;

    public RankingItemClickListener(RankingsActivity rankingsActivity) {
        this.activity = rankingsActivity;
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // the item's play button
        if (view.getId() == R.id.item_play_status) {
            // The row's song becomes currentSong before playSong gets it along with its index.
            activity.currentSong = (MusicBean.DataBean) activity.playList.get(i);
            activity.playSong(activity.currentSong, i);
            return;
        }
        SongDetailDialog songDetailDialog = new SongDetailDialog(activity);
        // playList entries are cast to MusicBean.DataBean, so every element must be of that type.
        final MusicBean.DataBean dataBean = (MusicBean.DataBean) activity.playList.get(i);
        songDetailDialog.bindSong(dataBean.getTitle(), dataBean.getSinger(), dataBean.getCover());
        songDetailDialog.song = dataBean;
        songDetailDialog.refreshPlayIcon();
        // The play and queue listeners keep the position, not the song, and look it up again in
        // playList when tapped.
        songDetailDialog.playListener = new RankingPlayAction(this, i);
        songDetailDialog.downloadListener = new DownloadClickListener(this, i, 3);
        songDetailDialog.addToQueueListener = new RankingQueueAction(this, i);
        songDetailDialog.addToPlaylistListener = new PlaylistClickHandler(activity, dataBean, 9);
        songDetailDialog.show();
    }
}
