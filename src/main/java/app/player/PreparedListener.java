/*
 * Starts playback once an asynchronously prepared song is ready, starts AudioManager's progress
 * polling if it is not running, and announces the start with an in-process local broadcast.
 */
package app.player;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioManager manager;

    public PreparedListener(AudioManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AudioManager audioManager = this.manager;
        mp.start();
        if (!audioManager.pollingActive) {
            audioManager.pollingActive = true;
            // Same 500 ms first delay and same guard as AudioManager.resume, so only one polling
            // chain runs.
            audioManager.handler.postDelayed(audioManager.progressRunnable, 500);
            Log.d("AudioManager_Play", "播放状态轮询器已启动");
        }
        Log.d("AudioManager_Play", "切换歌曲-本地路径播放成功，启动轮询");

        // 发送播放开始广播
        Intent playStartIntent = new Intent("com.music.PLAY_START");
        // Local broadcasts reach only receivers registered within this app's process.
        LocalBroadcastManager.getInstance(audioManager.appContext).sendBroadcast(playStartIntent);
    }
}
