/*
 * Quit and sure button callbacks, used by DialogButtonListener and DialogActionTask.
 */
package app.dialog;

public interface DialogCallback {
    void onQuitClickListener();

    void onSureClickListener();
}
