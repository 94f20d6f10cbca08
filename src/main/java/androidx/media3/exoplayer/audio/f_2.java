package androidx.media3.exoplayer.audio;

import com.talvalix.ooymusicmianfei.R;

import app.dialog.PlayStateListener;

/**
 * Kind 2: shows the play state of the song sheet's song on its play button (on the UI thread).
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public f_2(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((PlayStateListener) owner).owner.favoriteIcon.setImageResource(flag ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }
}
