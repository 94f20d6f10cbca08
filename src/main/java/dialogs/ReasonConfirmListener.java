/*
 * Confirms the reason wheel. It reads the wheel's current item, casts helper.callback to
 * PopupDialog, and passes the item's toString to onReasonPicked. The callback must be a
 * PopupDialog or the cast throws ClassCastException. A null current item fails at toString with
 * NullPointerException.
 */
package dialogs;

import android.view.View;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import helper.DialogHelper;
import popup.PopupDialog;

/** The reason sheet's confirm button: hands the wheel's current reason to the helper's callback. */
public final class ReasonConfirmListener implements View.OnClickListener {
    public final DialogHelper helper;
    public final WheelView wheelView;

    public ReasonConfirmListener(DialogHelper helper, WheelView wheelView) {
        this.helper = helper;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View v) {
        Object reason = wheelView.getCurrentItem();
        // Cast on every click, so helper.callback must be set before the sheet is confirmed.
        PopupDialog popup = (PopupDialog) helper.callback;
        popup.onReasonPicked(reason.toString());
    }
}
