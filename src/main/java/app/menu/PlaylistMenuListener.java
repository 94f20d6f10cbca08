/*
 * Confirm-dialog callback for one playlist row. The fragment, the row position and the live
 * playlist list are fixed at construction. onSure starts the editor for that row. onConfirm
 * removes the row from the same list, saves the list, refreshes the fragment and shows a toast.
 */
package app.menu;

import android.content.Intent;

import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.fragment.specail.EditActivity;

import java.util.List;

import app.dialog.ConfirmCallback;
import app.ui.listener.PlaylistFragment;
import util.ToastUtil;

/**
 * The playlist row menu: onSure edits the playlist at position (EditActivity, result 1004),
 * onConfirm deletes it from storage and refreshes the tab.
 */
public final class PlaylistMenuListener implements ConfirmCallback {
    public final PlaylistFragment fragment;
    public final int position;
    public final List<PlaylistBean> playlists;

    public PlaylistMenuListener(PlaylistFragment fragment, int position, List<PlaylistBean> playlists, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.playlists = playlists;
    }

    @Override
    public void onSure() {
        // The position must still be valid in the list when the button is pressed. A deletion in
        // between shifts the rows and can pick another playlist or throw.
        PlaylistBean playlist = playlists.get(position);
        Intent intent = new Intent(fragment.mContext, EditActivity.class);
        intent.putExtra("title", playlist.getName());
        // The cover extra is added only when a cover exists, so the editor must allow it to be
        // missing.
        if (playlist.getCoverUri() != null) {
            intent.putExtra("coverUriStr", playlist.getCoverUri().toString());
        }
        intent.putExtra("is_edit", true);
        // Started for a result with request code 1004, so the answer comes back to this fragment
        // under that code.
        fragment.startActivityForResult(intent, 1004);
    }

    @Override
    public void onConfirm() {
        // Removes the row from the caller's own list object, so anyone holding that list sees the
        // row gone. Saving then writes the whole list, not only the removed entry.
        playlists.remove(position);
        ToastUtil.savePlaylists(fragment.mContext, playlists);
        fragment.refreshPlaylists();
        ToastUtil.show("歌单已删除");
    }
}
