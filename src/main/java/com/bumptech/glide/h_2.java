package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Request manager of the bundled image library copy: its lifecycle (p) and the targets it clears (i).
 */
public class h_2 {
    public final Lifecycle p = new Lifecycle();
    public final List<Object> cleared = new ArrayList<>();

    /** Clears a target. */
    public void i(Object target) {
        cleared.add(target);
    }

    public static class Lifecycle {
        public final List<Object> listeners = new ArrayList<>();

        /** Adds a lifecycle listener. */
        public void d(Object listener) {
            listeners.add(listener);
        }
    }
}
