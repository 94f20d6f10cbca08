/*
 * Receives playback state and the current song, which may be null.
 */
package app.player;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

public interface PlayStateListener {
    public void onPlayStateChanged(boolean isPlaying, MusicBean.DataBean currentBean);
}
