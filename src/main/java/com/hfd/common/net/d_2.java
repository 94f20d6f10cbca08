package com.hfd.common.net;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;

import actions.PlayItemAction;
import app.dialog.ArtistDialog;
import songlist.SongListDialog;

/**
 * Row child clicks of the local-music tab: the play icon plays or pauses the row, the other child
 * opens the song's sheet.
 */
public final class d_2 implements OnItemChildClickListener {
    public final SongListDialog o;

    public d_2(SongListDialog o) {
        this.o = o;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.item_play_status) {
            o.adapter.playAt(o.songs, position);
            return;
        }
        Mp3Bean song = o.songs.get(position);
        ArtistDialog dialog = new ArtistDialog(o.requireActivity());
        dialog.bindSong(song.getName(), song.getSinger(), "");
        dialog.action = new PlayItemAction(this, position, 6);
        dialog.show();
    }
}
