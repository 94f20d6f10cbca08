/*
 * Opens the add-to-playlist dialog for one song from the home list, wiring its show listener and
 * its selection callback before showing it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.dialog.AddSongDialog;
import app.dialog.AddToPlaylistListener;

public final class SongMenuAction implements AddToPlaylistListener {
    public final MusicBean.DataBean song;
    public final SongItemClickListener holder;

    public SongMenuAction(SongItemClickListener songItemClickListener, MusicBean.DataBean dataBean) {
        this.holder = songItemClickListener;
        this.song = dataBean;
    }

    @Override
    public final void onAddToPlaylist() {
        AddSongDialog addSongDialog = new AddSongDialog(this.holder.fragment.getActivity(), this.song);
        // The show listener is set before show, so playlists load on the first display and again
        // on each later one.
        addSongDialog.setOnShowListener(new DialogShowListener(addSongDialog, 0));
        // AddToPlaylistAction receives this object so it can reach both the song and the fragment.
        addSongDialog.callback = new AddToPlaylistAction(this);
        addSongDialog.show();
    }
}
