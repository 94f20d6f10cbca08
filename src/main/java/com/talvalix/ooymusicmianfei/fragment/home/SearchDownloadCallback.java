package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;

import app.dialog.ConfirmListener;

// 确认回调（关联当前搜索结果项）
public final class SearchDownloadCallback implements ConfirmListener {
    public final HomeSearchActivity activity;
    public final DataBean song;

    public SearchDownloadCallback(HomeSearchActivity activity, DataBean item) {
        this.activity = activity;
        this.song = item;
    }

    /**
     * Confirming plays the bound song through HomeSearchActivity.playMusic; no file is saved here.
     */
    @Override
    public void onConfirm() {
        HomeSearchActivity.playMusic(activity, song);
    }

}
