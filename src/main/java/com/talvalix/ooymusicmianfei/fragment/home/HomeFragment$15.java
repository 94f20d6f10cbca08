package com.talvalix.ooymusicmianfei.fragment.home;

import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.ResponseConverter;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicCache;

import okhttp3.Call;
import util.ToastUtil;

class HomeFragment$15 extends GenericsCallback<MusicBean> {

    public final HomeFragment fragment;

    public HomeFragment$15(HomeFragment fragment, ResponseConverter listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        fragment.dissmiss();
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onResponse(MusicBean response, int id) {
        fragment.dissmiss();
        // Loading is treated as successful only when code is the string "0" and data is non-null
        // and non-empty. Otherwise fragment state is left as it was.
        if ("0".equals(response.getCode()) && response.getData() != null && !response.getData().isEmpty()) {
            fragment.songs = response.getData();
            // The first song becomes both the selected and the current song. The check above
            // guarantees index 0 exists.
            fragment.selectedSong = (MusicBean.DataBean) fragment.songs.get(0);
            fragment.currentSong = fragment.selectedSong;
            MusicCache.setMainMusicList(fragment.songs);
            fragment.showSongInfo(fragment.selectedSong);
            HomeFragment.initRecycler(fragment);
        } else {
            ToastUtil.show("暂无歌曲数据");
        }
    }
}
