/*
 * Handles the two buttons of the playlist-name dialog opened from PlaylistPickListener. A
 * non-blank name closes the dialog and starts EditActivity to create a playlist. The new playlist
 * carries the host's pending song and the trimmed name, and the result returns to the host
 * activity. Cancel only closes the dialog and leaves the host unchanged.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.Intent;

import app.dialog.PlaylistNameCallback;

import com.talvalix.ooymusicmianfei.fragment.specail.EditActivity;

import popup.DialogBuilder;

import util.ToastUtil;

public final class PlaylistPickNameListener implements PlaylistNameCallback {
    public final PlaylistPickListener host;
    public final DialogBuilder dialog;

    public PlaylistPickNameListener(PlaylistPickListener host, DialogBuilder dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onNameConfirmed(String name) {
        // Null, empty or whitespace-only names keep the dialog open and show a toast.
        if (name != null && !name.trim().isEmpty()) {
            this.dialog.dismiss();
            PlaylistPickListener outer = this.host;
            // Activity and song both come from the host listener, so they are what it held when
            // the dialog opened.
            Intent intent = new Intent(outer.activity, EditActivity.class);
            intent.putExtra("target_song", outer.song);
            // The trimmed name is sent as the title, so surrounding spaces are not passed on.
            intent.putExtra("title", name.trim());
            // false marks a new playlist, not an edit of an existing one.
            intent.putExtra("is_edit", false);
            // The result comes back to the activity with request code 1002.
            outer.activity.startActivityForResult(intent, 1002);
        } else {
            ToastUtil.show("歌单名称不能为空");
        }
    }

    @Override
    public final void onQuitClickListener() {
        // Closes without a result, so EditActivity never starts.
        this.dialog.dismiss();
    }
}
