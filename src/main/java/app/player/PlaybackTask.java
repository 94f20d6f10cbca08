/*
 * Runnable that points a MusicPlayerManager at one song's URL and notifies it, in one of two
 * modes. Mode 0 also replaces the manager's playlist with a one-song queue holding that song. Any
 * other mode changes only the URL and flags.
 */
package app.player;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;

public final class PlaybackTask implements Runnable {
    public final MusicBean.DataBean bean;
    public final int mode;
    public final MusicPlayerManager player;

    public PlaybackTask(MusicPlayerManager musicPlayerManager, MusicBean.DataBean dataBean, int i) {
        this.mode = i;
        this.player = musicPlayerManager;
        this.bean = dataBean;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MusicPlayerManager musicPlayerManager = this.player;
                // Both branches set index to -1 and fromPlaylist to true before notifyState, so
                // the notification sees the new song's fields.
                musicPlayerManager.index = -1;
                String musicUrl = this.bean.getMusic();
                musicPlayerManager.currentUrl = musicUrl;
                musicPlayerManager.fromPlaylist = true;
                // A new list is built on each run. Position 0 and the source tag mark it as the
                // play-next queue.
                ArrayList<MusicBean.DataBean> queue = new ArrayList<>();
                queue.add(this.bean);
                musicPlayerManager.playlist = queue;
                musicPlayerManager.playlistIndex = 0;
                musicPlayerManager.playlistSource = "next_play_queue";

                musicPlayerManager.notifyState();
                break;
            default:
                MusicPlayerManager playerManager = this.player;
                playerManager.index = -1;
                playerManager.currentUrl = this.bean.getMusic();
                playerManager.fromPlaylist = true;
                playerManager.notifyState();
                break;
        }
    }
}
