/*
 * Opens the play queue dialog over PlayActivity each time the bound view is clicked, using the
 * activity itself as the dialog's context.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import app.dialog.PlayQueueDialog;

public final class PlayerMoreClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayerMoreClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayQueueDialog dlg = new PlayQueueDialog(activity);
        dlg.show();
    }
}
