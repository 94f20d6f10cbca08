/*
 * Handles the naming dialog for a new playlist: a confirmed name closes the dialog and opens
 * EditActivity to create a playlist holding the chosen song, while quit only closes it.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.Intent;

import com.talvalix.ooymusicmianfei.fragment.specail.EditActivity;

import app.dialog.PlaylistNameCallback;
import popup.DialogBuilder;
import util.ToastUtil;

public final class PlaylistNameListener implements PlaylistNameCallback {
    public final DialogBuilder dialog;
    public final AddToPlaylistAction holder;

    public PlaylistNameListener(AddToPlaylistAction addToPlaylistAction, DialogBuilder dialogBuilder) {
        this.holder = addToPlaylistAction;
        this.dialog = dialogBuilder;
    }

    @Override
    public final void onNameConfirmed(String name) {
        // A null, empty or blank name shows a toast and returns with the dialog still open, so the
        // user can try again.
        if (name == null || name.trim().isEmpty()) {
            ToastUtil.show("歌单名称不能为空");
            return;
        }
        this.dialog.dismiss();
        AddToPlaylistAction addToPlaylistAction = this.holder;
        Intent intent = new Intent(HomeFragment.getFragmentContext(addToPlaylistAction.holder.holder.fragment), EditActivity.class);
        intent.putExtra("target_song", addToPlaylistAction.holder.song);
        // The name is trimmed before it is sent, so "  Road  " arrives as Road.
        intent.putExtra("title", name.trim());
        intent.putExtra("is_edit", false);
        // Started from the fragment with request code 1002, so the result comes back to that
        // fragment's onActivityResult.
        addToPlaylistAction.holder.holder.fragment.startActivityForResult(intent, 1002);
    }

    @Override
    public final void onQuitClickListener() {
        this.dialog.dismiss();
    }
}
