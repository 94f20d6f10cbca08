/*
 * Process-wide holder of one MediaPlayer and of the playback position shared by the UI and the
 * completion handler. It tracks two sources: the cached main list through index, and an external
 * playlist through playlist and playlistIndex, with fromPlaylist choosing between them. It also
 * keeps a duplicate-free temporary queue. New tracks go through load, which reuses, resumes or
 * resets the player, prepares the URL asynchronously and runs a task once ready. notifyState then
 * pushes isPlaying and the bean matching currentUrl to the registered state listeners.
 */
package app.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicCache;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivityHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class MusicPlayerManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures another thread
     * never sees a half-built instance.
     */
    public static volatile MusicPlayerManager INSTANCE;

    public MediaPlayer player;

    // 主列表中目标播放曲的指针
    public int index = -1;

    // 是否从歌单播放
    public boolean fromPlaylist = false;

    // 歌单播放曲
    public List playlist;
    public int playlistIndex = -1;
    public String playlistSource;

    // 当前播放曲地址
    public String currentUrl = null;

    // 可切换：1 列表循环 / 2 单曲循环
    public int playMode = 1;

    // --- 临时队列
    public final LinkedList<MusicBean.DataBean> queue = new LinkedList<>();
    /**
     * While any play page is registered here, CompletionListener leaves track advancing to those
     * pages instead of picking the next song itself.
     */
    public final ArrayList<PlayActivityHolder> listeners = new ArrayList<>();
    public final ArrayList<PlayStateListener> stateListeners = new ArrayList<>();
    /**
     * Registering the same listener twice is a no-op, and the second call also skips the immediate
     * state push.
     */
    public void addStateListener(PlayStateListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
            // 立刻同步当前状态
            l.onPlayStateChanged(isPlaying(), getCurrentBean());
        }
    }
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    /**
     * Rejects beans without a URL and any URL already queued, so each song is queued at most once;
     * entries are compared by URL, not by identity.
     */
    public void enqueue(MusicBean.DataBean bean) {
        if (bean == null || bean.getMusic() == null || bean.getMusic().isEmpty()) return;
        for (MusicBean.DataBean item : queue) {
            if (item.getMusic().equals(bean.getMusic())) return;
        }
        queue.offer(bean);
    }
    public void pause() {
        if (player!= null && player.isPlaying()) {
            player.pause();
            notifyState();
        }
    }
    public void resume() {
        // Requires currentUrl so that a player which never loaded a track is not started.
        if (player != null && !player.isPlaying() && currentUrl!= null) {
            player.start();
            notifyState();
        }
    }
    /**
     * Looks up the bean for currentUrl in the active source: first at the remembered position,
     * then by a linear scan, which also rewrites playlistIndex or index to the position found.
     * Returns null when nothing is loaded or the URL is not found, e.g. when fromPlaylist is false
     * and index is -1.
     */
    public MusicBean.DataBean getCurrentBean() {
        if (currentUrl == null) return null;
        // 优先匹配当前播放列表
        if (fromPlaylist && playlist!= null && playlist.size() > 0) {
            if (playlistIndex >= 0 && playlistIndex < playlist.size()) {
                MusicBean.DataBean b = (MusicBean.DataBean) playlist.get(playlistIndex);
                if (b != null && currentUrl.equals(b.getMusic())) return b;
            }
            for (Object o : playlist) {
                MusicBean.DataBean b = (MusicBean.DataBean) o;
                if (b != null && currentUrl.equals(b.getMusic())) {
                    playlistIndex = playlist.indexOf(b);
                    return b;
                }
            }
        }
        // 再查主列表
        if (!fromPlaylist && index >= 0) {
            List<MusicBean.DataBean> main = MusicCache.getMainMusicList();
            if (main!= null && index < main.size()) {
                MusicBean.DataBean b = main.get(index);
                if (b != null && currentUrl.equals(b.getMusic())) return b;
            }
            if (main!= null) {
                for (int i = 0; i < main.size(); i++) {
                    MusicBean.DataBean b = main.get(i);
                    if (b != null && currentUrl.equals(b.getMusic())) {
                        index = i;
                        return b;
                    }
                }
            }
        }
        return null;
    }public final void notifyState() {
        boolean playing = isPlaying();
        MusicBean.DataBean current = getCurrentBean();
        // A copy lets listeners register or unregister inside the callback; exceptions are logged
        // so one listener cannot stop the others.
        for (final PlayStateListener listener : new ArrayList<>(stateListeners)) {
            try {
                listener.onPlayStateChanged(playing, current);
            } catch (Exception e) {
                Log.e("MusicPlayerManager", "全局播放状态监听回调异常", e);
            }
        }
    }

    public static MusicPlayerManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MusicPlayerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MusicPlayerManager();
                }
            }
        }
        return INSTANCE;
    }


    // 播放主列表歌曲
    public void playMain(int position, String url) {
        List<MusicBean.DataBean> list = MusicCache.getMainMusicList();
        // An out-of-range position or an empty URL is ignored silently.
        if(position<0||position>=list.size()||url==null||url.isEmpty()){
            return;
        }
        // 若与当前播放字段一致且正在播放，直接忽略
        if(position==index&&(player!=null&&player.isPlaying()&&url.equals(currentUrl))){
            return;
        }
        // When the track changes, index is reset to -1 here, and this method never assigns
        // position to it itself.
        if(position!=index||!url.equals(currentUrl)){
            index=-1;
            if(!url.equals(currentUrl)&&player!=null){
                try {
                    if(player.isPlaying()){
                        player.stop();
                    }
                } catch (Exception ignored) {

                }
            }
        }
        try {
            load(url,new TrackPreparedTask(this,position,url,4));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Chooses a path from the player state. With no player, it creates one. For a different URL,
     * it stops and resets the player. For the same URL already playing, it just runs
     * afterPrepared. For the same URL while paused, it resumes from the current position when the
     * duration is unknown or more than 100 ms remain (e.g. 179000 of 180000); near the end, or on
     * IllegalStateException, it resets instead. Only the new-player and reset paths reach
     * setDataSource and prepareAsync.
     */
    public final void load(String url, Runnable afterPrepared) throws IOException {
        if(player==null){
            player=new MediaPlayer();
            attachListeners();
        }else if(!url.equals(currentUrl)){
            try {
                if(player.isPlaying()){
                    player.stop();
                }
            } catch (Exception ignored) {

            }
            player.reset();
            attachListeners();

        }else if(player.isPlaying()){
            afterPrepared.run();
            return;
        }else{
            try {
                int current = player.getCurrentPosition();
                int  duration= player.getDuration();
                if (duration<=0){
                    player.start();
                    afterPrepared.run();
                    notifyState();
                    return;
                }
                if (current<duration-100){
                    player.start();
                    afterPrepared.run();
                    notifyState();
                    return;
                }else{
                    player.reset();
                    attachListeners();
                }
            } catch (IllegalStateException e) {
                player.reset();
                attachListeners();
            }

        }
        player.setDataSource(url);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        attachListeners();
        player.prepareAsync();
        player.setOnPreparedListener(new UrlPreparedListener(this, url, afterPrepared));

    }




    /**
     * Called after the player is created or reset, so its completion and error callbacks point to
     * this manager.
     */
    public final void attachListeners() {
        player.setOnCompletionListener(new CompletionListener(this) );
        player.setOnErrorListener(new PlayerErrorListener(this,2));
    }

    /**
     * Ignored when no player exists; a seek in an illegal player state is logged rather than
     * thrown.
     */
    public final void seekTo(int position) {
        if (player != null) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException e) {
                Log.e("MusicPlayerManager", "跳转进度失败", e);
            }
        }
    }

    /**
     * If the start song is already playing, only the playlist fields are switched and listeners
     * notified. Otherwise the song is loaded without setting those fields here, and their values
     * are passed to PlaylistPreparedTask. An invalid start index is thrown and caught below, so it
     * only prints a stack trace.
     */
    public final void playPlaylist(int startIndex, String source, List songs){
        try {
            if(startIndex<0||startIndex>=songs.size()){
                throw new IndexOutOfBoundsException("Invalid start index: " + startIndex);
            }
            String url = ((MusicBean.DataBean) songs.get(startIndex)).getMusic();
            if(!(player!=null&&player.isPlaying()&&url.equals(currentUrl))){
                load(url,new PlaylistPreparedTask(this,url,songs,startIndex,source));
                return;
            }
            playlist=songs;
            playlistIndex=startIndex;
            playlistSource=source;
            fromPlaylist=true;
            notifyState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the head of the queue before loading, so a song that fails to load is not retried;
     * true means a load was started.
     */
    public final boolean playNextFromQueue() {
        if (queue.isEmpty()) return false;
        MusicBean.DataBean next = queue.poll();
        if (next == null || next.getMusic() == null) return false;

        try {
            load(next.getMusic(), new PlaybackTask(this,next,0));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a snapshot, so callers can iterate or modify it without touching the live queue.
     */
    public final LinkedList<MusicBean.DataBean> getQueueCopy() {
        return new LinkedList<>(this.queue);
    }
}
