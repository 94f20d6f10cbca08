/*
 * Bridges the song sheet's add-to-playlist button to the playlist picker for one song, with the
 * activity and song fixed at construction and shared by all three calls. onAddToPlaylist builds an
 * AddSongDialog for that song and registers this object as its callback, so the dialog's outcomes
 * come back here. A picked playlist goes to PlayActivity.addSongToPlaylist with the same song. A
 * new-playlist request is handed to a fresh PlaylistPickListener for the song.
 */
package handler;

import android.app.Activity;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.fragment.home.DialogShowListener;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivity;
import com.talvalix.ooymusicmianfei.fragment.home.PlaylistPickListener;

import app.dialog.AddSongDialog;
import app.dialog.AddToPlaylistListener;
import app.dialog.PlaylistCallback;

/**
 * The song sheet's add-to-playlist button on the rankings (9) and search (16) screens: opens the
 * add-to-playlist sheet for the song; a picked playlist gets the song, and 新建歌单 names a new one
 * that the screen's onActivityResult (1002) fills.
 */
public final class PlaylistClickHandler implements AddToPlaylistListener, PlaylistCallback {
    public final Activity activity;
    public final MusicBean.DataBean song;
    public final int kind;

    public PlaylistClickHandler(Activity activity, MusicBean.DataBean song, int kind) {
        this.activity = activity;
        this.song = song;
        this.kind = kind;
    }

    @Override
    public void onAddToPlaylist() {
        AddSongDialog dialog = new AddSongDialog(activity, song);
        dialog.setOnShowListener(new DialogShowListener(dialog, 0));
        // Set before show, so the dialog already holds this handler when it appears.
        dialog.callback = this;
        dialog.show();
    }

    @Override
    public void onPlaylistSelected(PlaylistBean playlist) {
        PlayActivity.addSongToPlaylist(activity, playlist, song);
    }

    @Override
    public void onCreatePlaylist() {
        new PlaylistPickListener(activity, song).onCreatePlaylist();
    }
}
