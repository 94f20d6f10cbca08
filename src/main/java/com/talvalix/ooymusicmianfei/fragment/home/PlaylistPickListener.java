package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.Activity;
import android.app.Dialog;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import app.dialog.PlaylistCallback;
import app.player.FavoriteManager;
import popup.DialogBuilder;
import util.ToastUtil;

/**
 * Handles the playlist chooser for a single song on PlayActivity, and 新建歌单 on the rankings and
 * search sheets.
 */
public final class PlaylistPickListener implements PlaylistCallback {
    public final Activity activity;
    public final MusicBean.DataBean song;

    public PlaylistPickListener(Activity activity, MusicBean.DataBean song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void onPlaylistSelected(PlaylistBean playlist) {
        // The favourites list is matched by its display name and goes to FavoriteManager instead
        // of addSongToPlaylist.
        if ("我的喜欢".equals(playlist.getName())) {
            // This duplicate check depends on how DataBean defines equality.
            if(!FavoriteManager.getFavorites(activity).contains(song)) {
                FavoriteManager.getFavorites(activity).add(song);
                ToastUtil.show("已添加到“我的喜欢”");
            }else {
                ToastUtil.show("歌曲已在“我的喜欢”歌单中");
            }
        } else {
            PlayActivity.addSongToPlaylist(activity, playlist, song);
        }
    }

    @Override
    public void onCreatePlaylist() {
        // Cancelling the chooser opens a DialogBuilder whose OK handler is PlaylistPickNameListener.
        // It is shown only if the builder produced a dialog.
        DialogBuilder builder = new DialogBuilder(activity, 3);
        builder.callback = new PlaylistPickNameListener(this, builder);
        Dialog dialog = builder.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

}
