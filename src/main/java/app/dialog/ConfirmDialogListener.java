/*
 * Click listener for a PopupDialog's two buttons. Type 0 calls the callback's onSure and any other
 * type calls onConfirm; both then dismiss the dialog that the popup holds.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import popup.PopupDialog;

public final class ConfirmDialogListener implements View.OnClickListener {
    public final int type;
    public final PopupDialog owner;

    public ConfirmDialogListener(PopupDialog dialog, int type) {
        this.type = type;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                // The popup's callback is cast to ConfirmCallback, so any other type there throws
                // ClassCastException. A null callback is skipped, but the dialog still closes.
                ConfirmCallback callback = (ConfirmCallback) owner.callback;
                if (callback != null) {
                    callback.onSure();
                }
                ((Dialog) owner.holder).dismiss();
                break;
            default:
                ConfirmCallback cancelCallback = (ConfirmCallback) owner.callback;
                if (cancelCallback != null) {
                    cancelCallback.onConfirm();
                }
                ((Dialog) owner.holder).dismiss();
                break;
        }
    }
}
