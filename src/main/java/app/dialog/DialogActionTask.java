package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.player.DismissTask;
import popup.PopupDialog;
import ui.PopupHolder;

/**
 * What owner must be depends on type. Type 0 needs a DialogHolder, any other type a PopupHolder; a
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
                DialogCallback callback = ((DialogHolder)this.owner).callback;
                if (callback != null) {
                    callback.onQuitClickListener();
                    return;
                }
                return;
            default:
                // Each step may be null. In that case nothing is dismissed.
                PopupDialog popup = (PopupDialog) ((PopupHolder)this.owner).popup;
                if (popup != null) {
                    BottomSheetDialog dialog = (BottomSheetDialog) ((PopupHolder) popup.holder).dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        }
    }
}
