package androidx.media3.common.util;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.player.MusicPlayerManager;

/**
 * Runs after a track of MusicPlayerManager is prepared; kind picks what the track was.
 * 4: a main-list song (a = position, b = url); 3: the next playlist song (a = song, b = its index).
 */
public final class c_2 implements Runnable {
    public final Object owner;
    public final Object a;
    public final Object b;
    public final int kind;

    public c_2(Object owner, Object a, Object b, int kind) {
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        MusicPlayerManager m = (MusicPlayerManager) owner;
        if (kind == 4) {
            m.index = (Integer) a;
            m.currentUrl = (String) b;
            m.fromPlaylist = false;
        } else {
            m.playlistIndex = (Integer) b;
            m.currentUrl = ((MusicBean.DataBean) a).getMusic();
            m.fromPlaylist = true;
            m.index = -1;
        }
    }
}
