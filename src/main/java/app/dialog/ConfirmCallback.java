/*
 * Callback pair for a confirm dialog: onSure for one button, onConfirm for the other.
 */
package app.dialog;

public interface ConfirmCallback {
    void onSure();

    void onConfirm();
}
