/*
 * A lazily created singleton holds a copy-on-write list of Runnables; notifyChanged runs each on
 * the caller's thread, in list order.
 */
package sync;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners that a shared state (such as the network state) has changed.
 */
public class StateNotifier {
    private static StateNotifier instance;
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static synchronized StateNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new StateNotifier();
        }
        return instance;
    }

    /**
     * Iteration reads a snapshot, so listeners added or removed during the loop don't disturb it.
     */
    public void notifyChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
