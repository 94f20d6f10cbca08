package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image library's request manager under the shrunk name that the bundled copy
 * uses (Glide's own RequestManager keeps its lifecycle private): it records the lifecycle
 * listeners added through p.d and the targets cleared through i.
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
