/*
 * Adds the song at a captured position of the home fragment's list to the player's next-play
 * queue, after checking that it has a music URL; the user gets a toast either way.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.AddToQueueListener;
import util.ToastUtil;

public final class QueueAddAction implements AddToQueueListener {
    public final int position;
    public final SongItemClickListener holder;

    public QueueAddAction(SongItemClickListener songItemClickListener, int i) {
        this.holder = songItemClickListener;
        this.position = i;
    }

    @Override
    public final void onAddToQueue() {
        int i = this.position;
        SongItemClickListener songItemClickListener = this.holder;
        // The position is read against the fragment's songs list at tap time, so an index out of
        // range throws and a list changed since then yields another song.
        final MusicBean.DataBean song = songItemClickListener.fragment.songs.get(i);
        if (song == null || song.getMusic() == null) {
            ToastUtil.show("当前歌曲无效，无法添加到下一首");
            return;
        }
        final HomeFragment homeFragment = songItemClickListener.fragment;
        homeFragment.player.enqueue(song);
        ToastUtil.show("已将《" + song.getTitle() + "》添加到下一首播放");
        // The queue is refreshed after enqueue so the change appears.
        homeFragment.player.notifyState();
    }
}
