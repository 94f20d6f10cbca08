/*
 * Opens the full player for the home screen's song, using currentSong if it is set and
 * selectedSong otherwise. If neither is set, a toast is shown and nothing opens.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import util.ToastUtil;

public final class SongInfoClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public SongInfoClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        MusicBean.DataBean data = homeFragment.currentSong;
        if (data == null) data = homeFragment.selectedSong;
        if (data == null) {
            ToastUtil.show("暂无歌曲可查看");
            return;
        }
        homeFragment.openPlayer(data);
    }
}
