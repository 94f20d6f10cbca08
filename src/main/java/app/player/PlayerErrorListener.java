/*
 * One MediaPlayer error listener serving three owners, chosen by kind: 0 for AudioManager's
 * general recovery, 1 for AudioManager's song switching, and any other value for
 * MusicPlayerManager. The owner must match the kind, because each branch casts it. Every branch
 * returns true, which tells MediaPlayer the error was handled, so its completion listener is not
 * called.
 */
package app.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;

    public final Object owner;

    public PlayerErrorListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (kind) {
            case 0:
                AudioManager am = (AudioManager) owner;
                Log.e("AudioManager_Play", "播放器内部错误：what=" + what + ", extra=" + extra);
                String errorMsg = "播放异常：播放器初始化失败";
                Toast.makeText(am.appContext, errorMsg, Toast.LENGTH_SHORT).show();
                // 重置播放器，失败时重建
                if (am.mediaPlayer != null) {
                    // Tries to reuse the player by resetting it and clearing its prepared
                    // listener. If any step throws, the player is released and replaced by a fresh
                    // one carrying the kind-0 listener.
                    try {
                        am.stopPolling();
                        if (am.mediaPlayer.isPlaying()) {
                            am.mediaPlayer.stop();
                        }
                        am.mediaPlayer.reset();
                        am.mediaPlayer.setOnPreparedListener(null);
                    } catch (Exception e) {
                        Log.e("AudioManager_Play", "重置播放器失败：" + e.getMessage());
                        am.mediaPlayer.release();
                        am.mediaPlayer = am.createPlayer();
                    }
                } else {
                    // A missing player is recreated so later calls find one.
                    am.mediaPlayer = am.createPlayer();
                }
                // Repeated so polling is off on every path, including when the player was null.
                // stopPolling does nothing when polling is already stopped.
                am.stopPolling();
                return true;
            case 1:
                AudioManager am1 = (AudioManager) owner;
                Log.e("AudioManager_Play", "切换歌曲-播放器错误：what=" + what + ", extra=" + extra);
                // Polling stops before the skip. PreparedListener restarts it once the next song
                // is prepared.
                am1.stopPolling();
                // 错误时自动播放下一首
                int nextIndex = am1.getNextIndex();
                // Nothing plays when there is no next song, for example in stop-at-end mode on the
                // last song. Because playLocalAudio installs this same kind again, repeated
                // failures keep advancing.
                if (nextIndex != -1 && am1.playlist != null && !am1.playlist.isEmpty()) {
                    am1.setCurrentIndex(nextIndex);
                    am1.playLocalAudio(am1.playlist.get(nextIndex).getPath());
                }
                return true;
            default:
                MusicPlayerManager mpManager = (MusicPlayerManager) owner;
                Log.d("MusicPlayerManager", "MediaPlayer onError 回调触发: " + what);
                // The manager is only notified; no reset or skip happens here.
                mpManager.notifyState();
                return true;
        }
    }
}
