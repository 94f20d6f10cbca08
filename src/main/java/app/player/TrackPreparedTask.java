package app.player;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

/**
 * Runs after a track of MusicPlayerManager is prepared; kind picks what the track was.
 * 4: a main-list song (a = position, b = url); 3: the next playlist song (a = song, b = its index).
 */
public final class TrackPreparedTask implements Runnable {
    public final Object owner;
    public final Object a;
    public final Object b;
    public final int kind;

    public TrackPreparedTask(Object owner, Object a, Object b, int kind) {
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
