/*
 * Click listener for a DialogHolder's buttons: type 0 calls the callback's onQuitClickListener and
 * any other type calls onSureClickListener. With no callback the click is ignored, and the dialog
 * is never dismissed here.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    public final DialogHolder owner;

    public DialogButtonListener(DialogHolder holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                DialogCallback callback = owner.callback;
                if (callback != null) {
                    callback.onQuitClickListener();
                }
                break;
            default:
                DialogCallback onSure = owner.callback;
                if (onSure != null) {
                    onSure.onSureClickListener();
                }
                break;
        }
    }
}
