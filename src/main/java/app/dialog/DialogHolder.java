/*
 * Plain pair of a dialog and its callback, shared with click listeners and tasks.
 */
package app.dialog;

import android.app.Dialog;

public final class DialogHolder {
    public Dialog dialog;
    public DialogCallback callback;
}
