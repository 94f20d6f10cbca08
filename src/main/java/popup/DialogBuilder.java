/*
 * Builds the name dialog in the constructor and wires both buttons to whatever callback is set at
 * click time, since the lambdas read the field rather than a captured value. OK passes the
 * EditText text untrimmed; dismiss only closes the dialog.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.talvalix.ooymusicmianfei.R;

import app.dialog.PlaylistNameCallback;

/**
 * The playlist name-input dialog: an EditText with cancel and OK. The caller shows {@link #dialog}
 * and sets {@link #callback}; the dialog stays open until the callback dismisses it.
 */
public final class DialogBuilder {
    public Dialog dialog;
    public PlaylistNameCallback callback;

    public DialogBuilder(Context context, int kind) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_playlist_name);
        EditText input = dialog.findViewById(R.id.et_playlist_name);
        // callback must be set before either button is tapped.
        dialog.findViewById(R.id.tv_name_ok).setOnClickListener(v -> {
            callback.onNameConfirmed(input.getText().toString());
        });
        dialog.findViewById(R.id.tv_name_cancel).setOnClickListener(v -> {
            callback.onQuitClickListener();
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
