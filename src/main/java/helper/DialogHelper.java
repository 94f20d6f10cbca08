/*
 * Pairs a bottom sheet with an untyped callback; kind is fixed at construction, while the other
 * two public fields are filled by the caller afterwards.
 */
package helper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Holds the feedback reason sheet and the popup.PopupDialog that takes the picked reason. */
public class DialogHelper {
    public final int kind;
    public BottomSheetDialog dialog;
    public Object callback;

    public DialogHelper(int kind) {
        this.kind = kind;
    }
}
