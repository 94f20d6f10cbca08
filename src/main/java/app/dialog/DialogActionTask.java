/*
 * Deferred task that either forwards a quit to a DialogHolder's callback or dismisses the bottom
 * sheet reached through a DialogHelper's popup, depending on type.
 */
package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.player.DismissTask;
import popup.PopupDialog;
import helper.DialogHelper;

/**
 * What owner must be depends on type. Type 0 needs a DialogHolder, any other type a DialogHelper; a
 * mismatch throws ClassCastException.
 */
public final class DialogActionTask extends DismissTask {
    public final int type;
    public final Object owner;

    public DialogActionTask(Object holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Only onQuitClickListener is called; with a null callback the run does nothing.
                DialogCallback callback = ((DialogHolder)this.owner).callback;
                if (callback != null) {
                    callback.onQuitClickListener();
                    return;
                }
                return;
            default:
                // The chain runs DialogHelper, then its callback as a PopupDialog, then that
                // popup's holder as a DialogHelper, then its bottom sheet. A null popup or a null
                // sheet ends the run with no effect.
                PopupDialog popup = (PopupDialog) ((DialogHelper)this.owner).callback;
                if (popup != null) {
                    BottomSheetDialog dialog = ((DialogHelper) popup.holder).dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        }
    }
}
