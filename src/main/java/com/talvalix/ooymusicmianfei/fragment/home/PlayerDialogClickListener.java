/*
 * Opens the play queue dialog from the home fragment, building it with the context that
 * HomeFragment.getFragmentContext returns for that fragment.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import app.dialog.PlayQueueDialog;

public final class PlayerDialogClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public PlayerDialogClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        PlayQueueDialog dlg = new PlayQueueDialog(HomeFragment.getFragmentContext(homeFragment));
        dlg.show();
    }
}
