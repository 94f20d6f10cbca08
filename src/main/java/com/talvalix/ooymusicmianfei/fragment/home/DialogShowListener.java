/*
 * Refreshes an AddSongDialog each time it is shown: its playlists are reloaded and its adapter is
 * told to redraw, so playlists created since the last showing appear.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.content.DialogInterface;

import app.dialog.AddSongDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AddSongDialog dialog;
    public final int mode;

    public DialogShowListener(AddSongDialog addSongDialog, int i) {
        this.mode = i;
        this.dialog = addSongDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                AddSongDialog addSongDialog = this.dialog;
                // Every mode takes the same two steps, and loading comes before
                // notifyDataSetChanged so the redraw uses the new data.
                addSongDialog.loadPlaylists();
                addSongDialog.adapter.notifyDataSetChanged();
                return;
            default:
                AddSongDialog addSongDialog2 = this.dialog;
                addSongDialog2.loadPlaylists();
                addSongDialog2.adapter.notifyDataSetChanged();
                return;
        }
    }
}
