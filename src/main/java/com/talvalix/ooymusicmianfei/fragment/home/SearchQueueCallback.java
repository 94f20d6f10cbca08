/*
 * Queues one search result to play next through the activity's music manager, then asks the
 * manager to publish its state.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;

import app.dialog.AddToQueueListener;
import util.ToastUtil;

// 添加队列回调（关联当前搜索结果项）
public final class SearchQueueCallback implements AddToQueueListener {
    public final HomeSearchActivity activity;
    public final int index;

    public SearchQueueCallback(HomeSearchActivity activity, int position) {
        this.activity = activity;
        this.index = position;
    }

    @Override
    public void onAddToQueue() {
        // index is fixed at construction, so searchResults must still hold that item when the
        // callback runs.
        DataBean selectedSong = activity.searchResults.get(index);
        // 1. 校验歌曲有效性
        if (selectedSong == null || selectedSong.getMusic() == null) {
            ToastUtil.show("当前歌曲无效，无法添加到下一首");
            return;
        }
        // 2. 调用管理器添加到下一首播放
        activity.musicManager.enqueue(selectedSong);
        ToastUtil.show("已将《" + selectedSong.getTitle() + "》添加到下一首播放");
        // 3. 通知状态更新
        activity.musicManager.notifyState();
    }
}
