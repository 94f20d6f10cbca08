/*
 * Relays play-state changes from the player to the home screen: each change is wrapped in a
 * MainThreadUpdate with mode 0, whose branch casts the callback back to this class, and is run on
 * the fragment's activity UI thread, where its views may be touched.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.player.PlayStateListener;

public final class HomePlayCallback implements PlayStateListener {
    public final HomeFragment fragment;

    public HomePlayCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, MusicBean.DataBean song) {
        fragment.getActivity().runOnUiThread(
                new MainThreadUpdate(this, song, isPlaying, 0)
        );
    }
}
