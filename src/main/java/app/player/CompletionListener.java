/*
 * Handles a finished track on the shared MediaPlayer and decides what plays next. Each registered
 * play page is asked to advance first. Only when none is registered does the manager pick the next
 * song itself: the temporary queue comes first, then mode 2 replays the current track, and
 * otherwise playback steps forward one place in the playlist or main list, wrapping around at the
 * end. State listeners are notified after the playlist or main-list step.
 */
package app.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicCache;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivityHolder;

import java.util.ArrayList;
import java.util.List;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayerManager manager;
    public CompletionListener(MusicPlayerManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        MusicPlayerManager m = manager;
        Log.d("MusicPlayerManager", "MediaPlayer onCompletion 回调触发");
        // Iterates over a copy so a holder that unregisters during its callback does not disturb
        // the loop; a failing holder is logged and the remaining holders still run.
        for (PlayActivityHolder holder : new ArrayList<>(m.listeners)) {
            try {
                holder.activity.playNextSong();
            } catch (Exception e) {
                Log.e("MusicPlayerManager", "播放完成监听回调异常", e);
            }
        }
        if (!m.listeners.isEmpty()) return; // 播放页已切歌，不再二次切歌
        // The queue takes priority over both play modes; once it has started a song this listener
        // is done.
        if (m.playNextFromQueue()) {
            return ;
        }
        // Mode 2 reloads the current entry of whichever source is active; in the main-list case it
        // stops quietly when the index has run past the cached list.
        if (m.playMode == 2) {
            try {
                if(m.fromPlaylist&&m.playlist!=null&&m.playlistIndex>=0){
                    var bean = (MusicBean.DataBean) m.playlist.get(m.playlistIndex);
                    m.load(bean.getMusic(),new TrackSwitchedTask(m,13));
                }
                if(!m.fromPlaylist&&m.index>=0){
                    List<MusicBean.DataBean> songs = MusicCache.getMainMusicList();
                    if(songs==null||m.index >= songs.size())
                        return;
                    m.playMain(m.index,songs.get(m.index).getMusic());

                }return;
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else{
            if (!m.fromPlaylist) {
                if (!m.playNextFromQueue()) {
                    List<MusicBean.DataBean> list = MusicCache.getMainMusicList();
                    if (list != null && !list.isEmpty() && m.index >= 0) {
                        if (m.playMode == 2) {
                            // 单曲循环

                            m. playMain(m.index, list.get(m.index).getMusic());
                            m. notifyState();
                        }
                        else{int idx= (m.index + 1) % list.size();
                            m.playMain(idx, list.get(idx).getMusic());
                            m.notifyState();}
                    }
                }
            }else if (m.playlist != null && !m.playNextFromQueue()) {
                if(m.playMode==2){
                    if(m.playlist!=null&&m.playlistIndex>=0&&m.playlistIndex<m.playlist.size()){
                        MusicBean.DataBean bean = (MusicBean.DataBean) m.playlist.get(m.playlistIndex);
                    try {
                        m.load(bean.getMusic(),new PlaybackTask(m,bean,1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }}
                }
                else{
                    // Same wrap-around over the playlist, e.g. playlistIndex 9 in a list of 10
                    // gives 0.
                    int nextIndex = (m.playlistIndex + 1) % m.playlist.size();
                    MusicBean.DataBean bean = (MusicBean.DataBean) m.playlist.get(nextIndex);
                    try {
                        m.load(bean.getMusic(), new TrackPreparedTask(m,bean,nextIndex,3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // Notifies even when no next song was started, e.g. when the main list is empty.
            m.notifyState();
        }
}}
