/*
 * Packs many small jobs into one Runnable, with kind choosing the job and target holding the
 * object it works on. Several jobs are polling loops that repost themselves on a Handler: playback
 * progress for two player screens every second, the song list's playing state every 500 ms, and
 * end-of-track detection every 500 ms. Others run once per call: clearing a scheduled flag,
 * computing a floating view's drag bounds, and running wrapped work at background priority. One
 * blocks to drain a reference queue, and the default job reports network availability and then
 * notifies state listeners.
 */
package app.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivity;
import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

import app.player.AudioManager;

import com.talvalix.ooymusicmianfei.LCAppcation;

import app.music.adapter.LocalMusicAdapter;

import net.NetworkReporter;

import control.PlaybackCompletionListener;
import songlist.SongListDialog;

import resource.ResourceReference;
import resource.ResourceReferences;

import sync.StateNotifier;

import widget.FloatingView;

public final class PlaybackTask implements Runnable {
    /**
     * Fixed at construction; values outside 0 to 8 fall through to the network-report job.
     */
    public final int kind;
    /**
     * Not final: the no-argument constructor leaves it null, so it must be assigned before run().
     */
    public Object target;

    public PlaybackTask() {
        this.kind = 9;
    }

    public PlaybackTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ScheduledState) obj).scheduled = false;
                return;
            case 1: {
                h_2 requestManager = (h_2) obj;
                requestManager.p.d(requestManager);
                return;
            }
            case 2: {
                PlayActivity playActivity = (PlayActivity) obj;
                // A null handler means the screen has stopped the loop, so nothing is updated and
                // nothing is reposted.
                if (playActivity.handler != null) {
                    if (playActivity.playQueueManager.isPlaying()) {
                        int currentPosition = 0;
                        MediaPlayer mediaPlayer = playActivity.playQueueManager.player;
                        if (mediaPlayer != null) {
                            // getCurrentPosition and getDuration throw IllegalStateException when
                            // the player is not in a valid state; both values then stay 0.
                            try {
                                currentPosition = mediaPlayer.getCurrentPosition();
                            } catch (IllegalStateException ignored) {
                            }
                        }
                        long position = (long) currentPosition;
                        int durationMs = 0;
                        MediaPlayer mediaPlayer2 = playActivity.playQueueManager.player;
                        if (mediaPlayer2 != null) {
                            try {
                                durationMs = mediaPlayer2.getDuration();
                            } catch (IllegalStateException ignored) {
                            }
                        }
                        long duration = (long) durationMs;
                        // A duration that is zero or negative skips every UI update for this tick.
                        if (duration > 0) {
                            playActivity.getBinding().seekBar.setMax((int) duration);
                            playActivity.getBinding().seekBar.setProgress((int) position);
                            TextView textView = playActivity.getBinding().tvTimeStrat;
                            Object[] objArr = new Object[2];
                            // Example: a position of 125400 ms gives 125 s, shown as 02:05.
                            long seconds = position / 1000;
                            objArr[0] = Long.valueOf(seconds / 60);
                            objArr[1] = Long.valueOf(seconds % 60);
                            textView.setText(String.format("%02d:%02d", objArr));
                            ArrayList lyricLines = playActivity.lyricLines;
                            // The lyric view is advanced only when lyrics have been loaded.
                            if (lyricLines != null && !lyricLines.isEmpty()) {
                                playActivity.getBinding().lrcView.updateTime((int) position);
                            }
                        }
                    }
                    // The handler is read again after the updates, so one that was cleared in the
                    // meantime ends the loop instead of reposting.
                    Handler handler = playActivity.handler;
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                }
                return;
            }
            case 3: {
                FloatingView floatingView = (FloatingView) obj;
                // The limits are computed only while the view is attached to a parent; otherwise
                // the previous limits stay.
                View view = (View) floatingView.getParent();
                if (view != null) {
                    int width = view.getWidth();
                    // Example: a 1080×1920 parent, a 200×200 view and a margin of 16 give maxX 864
                    // and maxY 1704.
                    floatingView.maxY = view.getHeight() - floatingView.getHeight() - floatingView.margin;
                    floatingView.maxX = width - floatingView.getWidth() - floatingView.margin;
                }
                return;
            }
            case 4: {
                BdPlayActivity bdPlayActivity = (BdPlayActivity) obj;
                long duration = bdPlayActivity.player.getDuration();
                // The seek bar range and total time are set only once the duration is positive.
                if (duration > 0) {
                    bdPlayActivity.getBinding().seekBar.setMax((int) duration);
                    bdPlayActivity.getBinding().tvTimeStop.setText(BdPlayActivity.formatTime(bdPlayActivity, duration));
                }
                if (bdPlayActivity.player.isPlaying()) {
                    long position = 0L;
                    MediaPlayer mediaPlayer = bdPlayActivity.player.mediaPlayer;
                    if (mediaPlayer != null) {
                        try {
                            // On IllegalStateException the warning is logged and the position
                            // stays 0.
                            position = mediaPlayer.getCurrentPosition();
                        } catch (IllegalStateException e) {
                            Log.w("AudioManager_Play", "获取播放进度异常（未准备完成）：" + e.getMessage());
                        }
                    }
                    bdPlayActivity.getBinding().tvTimeStrat.setText(BdPlayActivity.formatTime(bdPlayActivity, position));
                    bdPlayActivity.getBinding().seekBar.setProgress((int) position);
                }
                // Reposted on every tick, playing or not; the loop runs until this task is removed
                // from the handler.
                bdPlayActivity.handler.postDelayed(this, 1000);
                return;
            }
            case 5: {
                SongListDialog songListPage = (SongListDialog) obj;
                if (songListPage.adapter != null && songListPage.isVisible()) {
                    LocalMusicAdapter songAdapter = songListPage.adapter;
                    AudioManager audioPlayer = songAdapter.player;
                    boolean isPlaying = audioPlayer.isPlaying();
                    int currentIndex = audioPlayer.currentIndex;
                    // The adapter is refreshed only when the playing flag or the current index
                    // differs from what it last showed, which avoids a full redraw on every tick.
                    if (!(isPlaying == songAdapter.playing && currentIndex == songAdapter.currentPos)) {
                        songAdapter.playing = isPlaying;
                        songAdapter.currentPos = currentIndex;
                        songAdapter.notifyDataSetChanged();
                    }
                }
                // Reposted even when the dialog is hidden or has no adapter, so checking continues
                // while it is hidden.
                songListPage.handler.postDelayed(this, 500);
                return;
            }
            case 6: {
                // Polls for the end of the current track and switches to the next one
                AudioManager audioPlayer = (AudioManager) obj;
                // The loop ends once polling is switched off or the player is gone, because only
                // this branch reposts.
                if (audioPlayer.pollingActive && audioPlayer.mediaPlayer != null) {
                    try {
                        if (!audioPlayer.mediaPlayer.isPlaying()) {
                            long duration = (long) audioPlayer.mediaPlayer.getDuration();
                            long currentPosition = (long) audioPlayer.mediaPlayer.getCurrentPosition();
                            // A paused player within 500 ms of the end counts as finished: with a
                            // duration of 180000, a position of 179600 passes because 179600 >=
                            // 179500, while a pause at 120000 does not.
                            if (duration > 0 && currentPosition >= duration - 500) {
                                Log.d("AudioManager_Play", "轮询检测到播放完成，触发切歌");
                                Reference activityRef = audioPlayer.activityRef;
                                // The reference may have been cleared, in which case no next track
                                // is started.
                                PlaybackCompletionListener listener = activityRef != null ? (PlaybackCompletionListener) activityRef.get() : null;
                                StringBuilder sb = new StringBuilder("切歌时监听是否有效：");
                                sb.append(listener != null);
                                Log.d("AudioManager_Play", sb.toString());
                                if (listener != null) {
                                    BdPlayActivity.playNext(listener.activity);
                                }
                                // Rewinding to 0 keeps the next poll from seeing this end position
                                // again.
                                audioPlayer.mediaPlayer.seekTo(0);
                            }
                        }
                    } catch (IllegalStateException e) {
                        Log.w("AudioManager_Play", "播放器未准备完成，跳过播放完成检测：" + e.getMessage());
                    }
                    // Even after an IllegalStateException the check is retried 500 ms later.
                    audioPlayer.handler.postDelayed(this, 500);
                    return;
                }
                return;
            }
            case 7:
                // The wrapped work runs at background priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            case 8: {
                // Drains the reference queue until the thread is interrupted
                ResourceReferences resourceReferences = (ResourceReferences) obj;
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued; an interrupt ends the
                        // loop.
                        resourceReferences.cleanup((ResourceReference) ((ReferenceQueue) resourceReferences.queue).remove());
                    } catch (InterruptedException ignored) {
                        // InterruptedException cleared the interrupt flag; it is set again before
                        // returning so code higher up on this thread still sees the interrupt.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            default: {
                Context context = (Context) obj;
                try {
                    NetworkReporter networkReporter = new NetworkReporter();
                    networkReporter.context = context;
                    // Starts as true; a missing ConnectivityManager, no active network, an
                    // unavailable network or any exception while checking all turn it to false.
                    boolean available = true;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                                available = false;
                            }
                        } else {
                            available = false;
                        }
                    } catch (Exception ignored) {
                        available = false;
                    }
                    // report runs inside the outer catch, so its failures never stop the
                    // notification below.
                    networkReporter.report(available);
                } catch (Throwable ignored) {
                    // A failed report is swallowed.
                }
                // Listeners are notified whether or not the report succeeded.
                StateNotifier.getInstance(LCAppcation.appContext).notifyChanged();
                return;
            }
        }
    }
}
