/*
 * Click handler shared by two buttons: kind 1 passes the owner to HomeSearchActivity.search, and
 * any other kind finishes the owner.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import com.talvalix.ooymusicmianfei.fragment.home.HomeSearchActivity;

/**
 * 1: the search button of HomeSearchActivity; 2: the back button of a list screen.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public HeaderClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 1 casts owner to Activity, so owner must be one.
        if (kind == 1) {
            HomeSearchActivity.search((HomeSearchActivity) owner);
        } else {
            ((Activity) owner).finish();
        }
    }
}
