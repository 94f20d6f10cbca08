/*
 * Handles the two header buttons of the rankings screen: mode 0 closes the activity, and any other
 * mode acts as play-all.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.List;

import util.ToastUtil;

public final class RankingsClickListener implements View.OnClickListener {
    public final int mode;
    public final RankingsActivity activity;

    public RankingsClickListener(RankingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            activity.finish();
        } else {
            List playList = activity.playList;
            if (playList == null || playList.isEmpty()) {
                ToastUtil.show("暂无歌曲可播放");
                return;
            }

            // If the player is playing, it pauses and notifies the state listeners. Otherwise the
            // first song becomes currentSong and PlayActivity opens at index 0.
            if (activity.musicPlayer.isPlaying()) {
                activity.musicPlayer.pause();
                activity.musicPlayer.notifyState();
            } else {
                activity.currentSong = (MusicBean.DataBean) activity.playList.get(0);
                activity.playSong(activity.currentSong,0);
            }
        }
    }
}
