/*
 * report writes a static volatile flag, so every instance and thread sees the latest value.
 */
package net;

import android.content.Context;

/**
 * Reports whether the network is available; the last report is kept in {@link #available}.
 */
public class NetworkReporter {
    public static volatile boolean available;
    public Context context;

    public void report(boolean available) {
        NetworkReporter.available = available;
    }
}
