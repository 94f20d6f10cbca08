/*
 * Handles the local tab's row taps, reading its list and adapter from the owning SongListDialog.
 * The play icon passes the dialog's songs and the position to the adapter. Any other child opens
 * an ArtistDialog on the fragment's activity.
 */
package songlist;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;

import actions.PlayItemAction;
import app.dialog.ArtistDialog;

/**
 * Row child clicks of the local-music tab: the play icon plays or pauses the row, the other child
 * opens the song's sheet.
 */
public final class LocalRowClickListener implements OnItemChildClickListener {
    public final SongListDialog dialog;

    public LocalRowClickListener(SongListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.item_play_status) {
            dialog.adapter.playAt(dialog.songs, position);
            return;
        }
        Mp3Bean song = dialog.songs.get(position);
        ArtistDialog sheet = new ArtistDialog(dialog.requireActivity());
        sheet.bindSong(song.getName(), song.getSinger(), "");
        // Kind 6 marks the tab; the search listener passes 0 instead, which sends the play button
        // to its host.
        sheet.action = new PlayItemAction(this, position, 6);
        sheet.show();
    }
}
