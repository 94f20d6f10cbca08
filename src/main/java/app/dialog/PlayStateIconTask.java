/*
 * Sets the song sheet's play button image from a boolean captured at construction. It is meant to
 * run as a posted task.
 */
package app.dialog;

import com.talvalix.ooymusicmianfei.R;

/**
 * Kind 2: shows the play state of the song sheet's song on its play button (on the UI thread).
 */
public final class PlayStateIconTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public PlayStateIconTask(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    /**
     * The kind is not read. Owner must be a PlayStateListener, and flag true shows the pause
     * image, false the play image.
     */
    @Override
    public void run() {
        ((PlayStateListener) owner).owner.playIcon.setImageResource(flag ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }
}
