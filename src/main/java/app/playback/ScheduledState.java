/*
 * Mutable flag that callers set and clear directly.
 */
package app.playback;

/**
 * Whether a run is scheduled; a kind-0 PlaybackTask clears it when it runs.
 */
public class ScheduledState {
    public boolean scheduled;
}
