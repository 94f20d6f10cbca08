/*
 * Reacts to the choices in the add-to-playlist dialog for one song, reaching the home fragment
 * through the SongMenuAction that created it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.Dialog;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import java.util.List;

import app.dialog.PlaylistCallback;
import app.player.FavoriteManager;
import popup.DialogBuilder;

/**
 * Handles the add-to-playlist dialog. Choosing a playlist adds the song to it, and
 * onCreatePlaylist opens the dialog for naming a new playlist.
 */
public final class AddToPlaylistAction implements PlaylistCallback {
    /**
     * The menu action that opened the dialog: its song is the one added, and its holder chain
     * leads to the HomeFragment whose context every call here uses.
     */
    public final SongMenuAction holder;

    public AddToPlaylistAction(SongMenuAction songMenuAction) {
        this.holder = songMenuAction;
    }

    @Override
    public final void onCreatePlaylist() {
        DialogBuilder dialogBuilder = new DialogBuilder(HomeFragment.getFragmentContext(this.holder.holder.fragment), 3);
        // The listener also gets the builder, so it can dismiss this naming dialog once a valid
        // name is confirmed.
        dialogBuilder.callback = new PlaylistNameListener(this, dialogBuilder);
        Dialog dialog = dialogBuilder.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final void onPlaylistSelected(PlaylistBean playlistBean) {
        // A playlist with this fixed name goes to the favorites list from FavoriteManager instead
        // of through addSongToPlaylist.
        if ("我的喜欢".equals(playlistBean.getName())) {
            List<MusicBean.DataBean> favoriteList = FavoriteManager.getFavorites(HomeFragment.getFragmentContext(this.holder.holder.fragment));
            MusicBean.DataBean dataBean = this.holder.song;
            // The check uses the list's contains, so a song already there by equals is not added a
            // second time.
            if (!favoriteList.contains(dataBean)) {
                List<MusicBean.DataBean> favoriteList2 = FavoriteManager.getFavorites(HomeFragment.getFragmentContext(this.holder.holder.fragment));
                favoriteList2.add(dataBean);
                return;
            }
            return;
        }
        // Every other playlist is handed to HomeFragment.addSongToPlaylist together with the
        // fragment context and the menu's song.
        HomeFragment.addSongToPlaylist(HomeFragment.getFragmentContext(this.holder.holder.fragment), playlistBean, this.holder.song);
    }
}
