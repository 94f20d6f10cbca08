/*
 * Holds one process-wide MediaPlayer and the song list it plays from, and picks the next song by
 * play mode. To switch songs it releases the old player, builds a new one and prepares it
 * asynchronously; PreparedListener then starts playback, starts polling and broadcasts the start.
 * Progress polling is a runnable posted to the main-thread handler, guarded by the pollingActive
 * flag so it is not posted twice. Pausing, releasing and player errors stop the polling. Player
 * errors go to PlayerErrorListener, which resets the player or skips to the next song.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.mode.PlayModeUtil;
import app.playback.PlaybackTask;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import app.mode.PlayModeNames;

public final class AudioManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile AudioManager instance;
    // 上下文（Application上下文）
    public final Context appContext;
    public MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so polling callbacks run on the UI thread.
     */
    public final Handler handler;

    /**
     * -1 means no current song, and getNextIndex refuses to pick a next song in that state.
     */
    public int currentIndex = -1;
    public List<Mp3Bean> playlist;
    public final Random random = new Random();
    public final PlaybackTask progressRunnable;
    /**
     * True while progressRunnable is scheduled. Every start path checks it before posting, and
     * stopPolling clears it.
     */
    public boolean pollingActive = false;
    public WeakReference activityRef;
    // 播放模式
    public int playMode = 2;

    public AudioManager(FragmentActivity activity) {
        // 仅保存Application上下文
        this.appContext = activity.getApplicationContext();
        // The first player carries the general error listener (kind 0) and has no data source yet.
        this.mediaPlayer = createPlayer();
        this.handler = new Handler(Looper.getMainLooper());
        this.progressRunnable = new PlaybackTask(this, 6);
    }

    public static AudioManager getInstance(FragmentActivity activity) {
        // Only the first caller's activity is used. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager(activity);
                }
            }
        }
        return instance;
    }

    public MediaPlayer createPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setOnErrorListener(new PlayerErrorListener(this, 0));
        return mp;
    }

    public long getDuration() {
        // Returns 0 when there is no player, or when the player is not yet prepared and throws.
        if (mediaPlayer == null) return 0;
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            Log.w("AudioManager_Play", "获取播放器时长异常（未准备完成）：" + e.getMessage());
            return 0;
        }
    }

    public int getNextIndex() {
        if (playlist == null || playlist.isEmpty() || currentIndex == -1) {
            Log.e("AudioManager_Play", "获取下一首失败：播放列表为空/位置无效");
            return -1;
        }

        int size = playlist.size();
        // With one song every mode repeats it. This check also keeps the random branch below from
        // looping forever.
        if (size == 1) {
            Log.d("AudioManager_Play", "播放列表仅1首歌，执行单曲循环，位置：0");
            return 0;
        }

        int nextIndex;
        // The stored mode is mapped to an ordinal: 0 stops after the last song, 1 wraps around, 2
        // picks a random different song, and anything else gives -1. Example with 5 songs and
        // current index 4: ordinal 0 gives -1, and ordinal 1 gives (4+1)%5 = 0.
        int mode = PlayModeUtil.ordinal(playMode);
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    // Draws again until the pick differs from the current index. The loop ends
                    // because size is at least 2 here.
                    do {
                        nextIndex = random.nextInt(size);
                    } while (nextIndex == currentIndex);
                } else {
                    nextIndex = -1;
                }
            } else {
                nextIndex = (currentIndex + 1) % size;
            }
        } else {
            int temp = currentIndex + 1;
            nextIndex = temp < size ? temp : -1;
        }

        Log.d("AudioManager_Play", "获取下一首位置：当前=" + currentIndex + "，下一首=" + nextIndex + "，模式="
                + PlayModeNames.name(playMode));
        return nextIndex;
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) return false;
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Log.w("AudioManager_Play", "判断播放状态异常：" + e.getMessage());
            return false;
        }
    }

    public void pause() {
        // Polling stops only on an actual pause. Calling pause while the player is not playing
        // changes nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopPolling();
            Log.d("AudioManager_Play", "播放器已暂停，停止轮询");
        } else {
            Log.d("AudioManager_Play", "暂停失败：播放器未播放");
        }
    }

    public void playLocalAudio(String audioPath) {
        if (audioPath == null || audioPath.isEmpty()) {
            Log.e("AudioManager_Play", "playLocalAudioForSwitch: 路径为空");
            return;
        }
        Log.d("AudioManager_Play", "切换歌曲-播放本地路径：" + audioPath);
        try {
            // The old player is released first, so only one MediaPlayer is held at a time.
            releasePlayer();
            mediaPlayer = createPlayer();
            mediaPlayer.setDataSource(audioPath);
            // Preparation runs in the background. Playback starts later in
            // PreparedListener.onPrepared, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            // Replaces the kind-0 listener set by createPlayer, so errors on a switched song skip
            // to the next one.
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this, 1));
        } catch (IOException e) {
            Log.e("AudioManager_Play", "切换歌曲-本地路径IO错误：" + e.getMessage(), e);
        } catch (Exception e) {
            Log.e("AudioManager_Play", "切换歌曲-本地路径未知错误：" + e.getMessage(), e);
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                stopPolling();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                Log.d("AudioManager_Play", "播放器旧实例已成功释放");
            } catch (Exception e) {
                Log.e("AudioManager_Play", "释放播放器旧实例异常：" + e.getMessage());
            }
            // Cleared even when release threw, so callers see either a live player or null.
            mediaPlayer = null;
        }
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        Log.d("AudioManager_Play", "全局播放位置已更新：" + index);
    }

    public void setPlaylist(List<Mp3Bean> newPlaylist) {
        this.playlist = newPlaylist;
        Log.d("AudioManager_Play", "全局播放列表已更新，数量：" + (newPlaylist == null ? 0 : newPlaylist.size()));
    }

    public void resume() {
        // Acts only on an existing player that is not playing. Starting an unprepared player
        // throws IllegalStateException, which is caught below.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                // Same guard as in PreparedListener, so a second resume does not schedule a second
                // polling chain.
                if (!pollingActive) {
                    pollingActive = true;
                    handler.postDelayed(progressRunnable, 500L);
                    Log.d("AudioManager_Play", "播放状态轮询器已启动");
                }
                Log.d("AudioManager_Play", "播放器继续播放，重启轮询");
            } catch (IllegalStateException e) {
                Log.d("AudioManager_Play", "播放失败：播放器未准备完成：" + e.getMessage());
            }
        } else {
            Log.d("AudioManager_Play", "播放失败：播放器未初始化/已在播放");
        }
    }

    public void stopPolling() {
        if (pollingActive) {
            pollingActive = false;
            // Removes any pending post, so a scheduled progress tick does not run after stopping.
            handler.removeCallbacks(progressRunnable);
            Log.d("AudioManager_Play", "播放状态轮询器已停止");
        }
    }
}
