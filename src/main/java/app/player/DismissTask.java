/*
 * Base for click handlers. A click calls onClicked, which by default calls run, and run does
 * nothing, so a subclass overrides one of the two.
 */
package app.player;

import android.view.View;

/** A click action: a click runs onClicked(), which runs run() unless a subclass overrides it. */
public abstract class DismissTask implements View.OnClickListener, Runnable {
    @Override
    public void onClick(View v) {
        onClicked();
    }

    public void onClicked() {
        run();
    }

    @Override
    public void run() {
    }
}
