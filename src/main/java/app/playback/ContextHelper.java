/*
 * Wraps one Context, fixed at construction.
 */
package app.playback;

import android.content.Context;

/**
 * Holds the context a kind-0 MediaHelper works with.
 */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
