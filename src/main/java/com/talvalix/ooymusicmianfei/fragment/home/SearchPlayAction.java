/*
 * Binds one search result to the play action. onPlay passes the activity and the song stored at
 * construction to the static HomeSearchActivity.playMusic, so later changes to the results list do
 * not change which song plays.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;

import app.dialog.PlayListener;

// 播放回调（关联当前搜索结果项）
public final class SearchPlayAction implements PlayListener {
    public final HomeSearchActivity activity;
    public final DataBean song;

    public SearchPlayAction(HomeSearchActivity activity, DataBean item) {
        this.activity = activity;
        this.song = item;
    }

    /**
     * Plays the bound song through HomeSearchActivity.playMusic; no file is saved here.
     */
    @Override
    public void onPlay() {
        HomeSearchActivity.playMusic(activity, song);
    }

}
