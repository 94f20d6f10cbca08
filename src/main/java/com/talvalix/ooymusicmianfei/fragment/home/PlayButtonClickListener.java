/*
 * Toggles playback from the home screen's play/pause button, working on HomeFragment's player, its
 * song fields and the button image.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import util.ToastUtil;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public PlayButtonClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // The song used is currentSong if it is set, otherwise selectedSong. If both are null,
        // only a toast is shown.
        MusicBean.DataBean data = homeFragment.currentSong;
        if (data == null) data = homeFragment.selectedSong;
        if (data == null) {
            ToastUtil.show("暂无歌曲可播放");
            return;
        }
        // While playing, this pauses and shows the play icon. Otherwise, if no bean is loaded in
        // the player, openPlayer is called with the chosen song, but only when songs is non-empty.
        // If a bean is loaded, playback resumes and the icon switches to pause.
        if (homeFragment.player.isPlaying()) {
            homeFragment.player.pause();
            homeFragment.btnPlayPause.setImageResource(R.mipmap.iv_play);
        } else {
            if (homeFragment.player.getCurrentBean() == null) {
                if (homeFragment.songs == null || homeFragment.songs.isEmpty()) {
                    ToastUtil.show("暂无歌曲可播放");
                    return;
                }

                homeFragment.openPlayer(data);
            } else {
                homeFragment.player.resume();
                homeFragment.btnPlayPause.setImageResource(R.mipmap.iv_pause);
            }
        }
    }
}
