/*
 * Holds the BdPlayActivity to advance when a track ends. It has a single final reference and no
 * behavior of its own.
 */
package control;

import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;

/** What AudioManager's poller holds weakly to move the local player on at the end of a track. */
public final class PlaybackCompletionListener {
    public final BdPlayActivity activity;

    public PlaybackCompletionListener(BdPlayActivity activity) {
        this.activity = activity;
    }
}
