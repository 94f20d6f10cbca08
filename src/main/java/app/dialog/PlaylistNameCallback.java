/*
 * Two-button callback of a text-input dialog: confirm with the typed text, or quit.
 */
package app.dialog;

/**
 * Buttons of the name-input dialog (popup.DialogBuilder): OK hands over the typed text.
 */
public interface PlaylistNameCallback {
    void onNameConfirmed(String name);

    void onQuitClickListener();
}
