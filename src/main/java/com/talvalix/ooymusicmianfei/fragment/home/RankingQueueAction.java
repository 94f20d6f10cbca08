package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.AddToQueueListener;
import util.ToastUtil;

public final class RankingQueueAction implements AddToQueueListener {
    public final int position;
    public final RankingItemClickListener holder;

    public RankingQueueAction(RankingItemClickListener rankingItemClickListener, int i) {
        this.holder = rankingItemClickListener;
        this.position = i;
    }

    @Override
    public final void onAddToQueue() {
        RankingItemClickListener rankingItemClickListener = this.holder;
        final int i = this.position;
        // The song is looked up by its captured position at tap time, so a playList that
        // changed since then yields a different song.
        final MusicBean.DataBean song = (MusicBean.DataBean) rankingItemClickListener.activity.playList.get(i);
        // A missing song, or one with no music URL, is refused with a toast instead of being
        // queued.
        if (song == null || song.getMusic() == null) {
            ToastUtil.show("当前歌曲无效，无法添加到下一首");
        } else {
            final RankingsActivity activity = rankingItemClickListener.activity;
            activity.musicPlayer.enqueue(song);
            ToastUtil.show("已将《" + song.getTitle() + "》添加到下一首播放");
            // The queue is refreshed after enqueue so the new entry is shown.
            activity.musicPlayer.notifyState();
        }
    }
}
