/*
 * Plays a list of local audio entries handed over in the launching intent, using the shared
 * AudioManager singleton set to play mode 2. init reads the list and start index, starts the first
 * song, wires the controls, and posts a progress task on the main-thread handler. Song changes go
 * through refreshSong, which starts the path at currentIndex and resets the song labels, play
 * icon, seek bar and start time. Play state is sent out through broadcastPlayState after starting,
 * toggling or reaching the end. The progress task is removed before each replacement and again in
 * onDestroy.
 */
package com.talvalix.ooymusicmianfei.fragment.lilv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.player.TrackSwitchedTask;

import app.player.AudioManager;
import app.player.PlayStateBroadcaster;
import app.playback.PlaybackTask;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;
import com.talvalix.ooymusicmianfei.databinding.ActivityBdPlayBinding;
import com.talvalix.ooymusicmianfei.fragment.home.PlayerSeekBarListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import control.ControlClickListener;
import control.PlaybackCompletionListener;

public class BdPlayActivity extends BaseBindActivity<ActivityBdPlayBinding> implements IAdInsertView {
    /**
     * This is a raw list. Every read casts the element to Mp3Bean, so any other element type fails
     * with ClassCastException.
     */
    public List playlist;
    /**
     * currentIndex is copied to the player with setCurrentIndex whenever it changes. It is checked
     * against playlist.size() before each read.
     */
    public int currentIndex;
    public AudioManager player;
    public Handler handler;
    /**
     * Only the latest PlaybackTask is tracked. The old one is removed from the handler before a
     * new one is posted.
     */
    public PlaybackTask progressTask;
    public PlayStateBroadcaster broadcaster;
    public PlaybackCompletionListener completionListener;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void init() {
        player = AudioManager.getInstance(this);
        // Play mode 2 is the one the following log line reports as LOOP.
        player.playMode = 2;
        Log.d("AudioManager_Play", "播放模式已切换为：LOOP");
        handler = new Handler(Looper.getMainLooper());
        broadcaster = PlayStateBroadcaster.getInstance(this);
        mBinding.ivBack.setOnClickListener(new ControlClickListener(this, 0));
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable data = bundle.getSerializable("bd_list");
                // Any missing or non-ArrayList value falls back to an empty list, so once extras
                // exist playlist is never null. With no extras at all, playlist stays null and the
                // later size checks skip setup.
                if (data != null && data instanceof ArrayList) {
                    playlist = (List) data;
                    player.setPlaylist(playlist);
                } else {
                    playlist = new ArrayList();
                    player.setPlaylist(playlist);
                }
                // If the intent has no current_position, playback starts at index 0.
                currentIndex = bundle.getInt("current_position", DEFAULT_POSITION);
                player.setCurrentIndex(currentIndex);
                if (playlist != null && !playlist.isEmpty()) {
                    refreshSong();
                } else {
                    Toast.makeText(this, "未接收到有效歌曲列表", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This block only sets labels and resets the seek bar, which spans 0 to 10000. It runs
        // even when the extras branch did not.
        if (playlist != null && !playlist.isEmpty() && currentIndex < playlist.size()) {
            Mp3Bean initSong = (Mp3Bean) playlist.get(currentIndex);
            mBinding.tvTitle.setText(initSong.getName());
            mBinding.tvSingGs.setText(initSong.getSinger());
            mBinding.tvSingName.setText(initSong.getName());
            mBinding.seekBar.setMax(10000);
            mBinding.tvTimeStrat.setText("00:00");
            mBinding.tvTimeStop.setText("00:00");
        }
        mBinding.ivPrev.setOnClickListener(new ControlClickListener(this, 1));
        mBinding.ivNext.setOnClickListener(new ControlClickListener(this, 2));
        mBinding.ivPlayPause.setOnClickListener(new ControlClickListener(this, 3));
        mBinding.seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 1));
        mBinding.ivHistory.setOnClickListener(new ControlClickListener(this, 4));
        completionListener = new PlaybackCompletionListener(this);
        // The player holds the completion listener only through a WeakReference. This field keeps
        // the strong reference that stops it from being collected while the activity lives.
        player.activityRef = new WeakReference<>(completionListener);
        Log.d("AudioManager_Play",
                "播放完成监听已设置（弱引用）：".concat(PlaybackCompletionListener.class.getSimpleName()));
        // On a first init progressTask is still null, so nothing is removed. The removal only
        // matters if init runs again.
        if (handler != null && progressTask != null) {
            handler.removeCallbacks(progressTask);
        }
        progressTask = new PlaybackTask(this, 4);
        handler.post(progressTask);
        broadcastPlayState();
        initInsert(AdIds.AD_INTERSTITIAL_BD_PLAY);
    }

    public final void refreshSong() {
        // An invalid index shows a toast and returns before the player is touched, so the previous
        // audio keeps its state.
        if (playlist == null || playlist.isEmpty() || currentIndex >= playlist.size()) {
            Toast.makeText(this, "无效的播放位置", Toast.LENGTH_SHORT).show();
            return;
        }
        String songPath = ((Mp3Bean) playlist.get(currentIndex)).getPath();
        player.playLocalAudio(songPath);
        // The UI is updated only when the binding exists. The index is checked again before the
        // labels are set.
        if (mBinding != null && playlist != null && !playlist.isEmpty() && currentIndex < playlist.size()) {
            Mp3Bean song = (Mp3Bean) playlist.get(currentIndex);
            mBinding.tvTitle.setText(song.getName());
            mBinding.tvSingGs.setText(song.getSinger());
            mBinding.tvSingName.setText(song.getName());
            mBinding.ivPlayPause.setImageResource(R.mipmap.player_pause);
            mBinding.seekBar.setProgress(0);
            mBinding.tvTimeStrat.setText("00:00");
        }
        broadcastPlayState();
    }

    /**
     * For example, 125000 ms is 125 s, giving "02:05". Minutes do not wrap at 60, so 3725000 ms
     * gives "62:05".
     */
    public static String formatTime(BdPlayActivity activity, long millis) {
        return String.format("%02d:%02d", millis / 1000 / 60, millis / 1000 % 60);
    }

    public static void togglePlayPause(BdPlayActivity activity) {
        if (activity.player.isPlaying()) {
            activity.player.pause();
            activity.mBinding.ivPlayPause.setImageResource(R.mipmap.player_play);
        } else {
            activity.player.resume();
            activity.mBinding.ivPlayPause.setImageResource(R.mipmap.player_pause);
            if (activity.handler != null && activity.progressTask != null) {
                activity.handler.removeCallbacks(activity.progressTask);
            }
            activity.progressTask = new PlaybackTask(activity, 4);
            activity.handler.post(activity.progressTask);
        }
        activity.broadcastPlayState();
    }

    public static void playNext(BdPlayActivity activity) {
        int nextIndex = activity.player.getNextIndex();
        // -1 from getNextIndex means there is no next track. In that case the player pauses, the
        // play icon is restored, and a toast says the end was reached.
        if (nextIndex != -1) {
            activity.currentIndex = nextIndex;
            activity.player.setCurrentIndex(activity.currentIndex);
            activity.refreshSong();
            // The TrackSwitchedTask with code 12 runs 100 ms after the switch, on a new
            // main-looper Handler rather than the activity's handler.
            new Handler(Looper.getMainLooper()).postDelayed(new TrackSwitchedTask(activity, 12), 100);
            return;
        }
        activity.player.pause();
        activity.mBinding.ivPlayPause.setImageResource(R.mipmap.player_play);
        Toast.makeText(activity, "已播放到最后一首", Toast.LENGTH_SHORT).show();
        activity.broadcastPlayState();
    }

    public final void broadcastPlayState() {
        // Nothing is sent when there is no valid current song. The broadcast carries is_playing,
        // current_pos and song_path.
        if (playlist == null || playlist.isEmpty() || currentIndex >= playlist.size()) {
            return;
        }
        String songPath = ((Mp3Bean) playlist.get(currentIndex)).getPath();
        Intent intent = new Intent("com.music.PLAY_STATE_CHANGE");
        intent.putExtra("is_playing", player.isPlaying());
        intent.putExtra("current_pos", currentIndex);
        intent.putExtra("song_path", songPath);
        broadcaster.context.sendBroadcast(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null && progressTask != null) {
            handler.removeCallbacks(progressTask);
        }
        if (handler != null) {
            // Passing null clears every callback and message still queued on this handler, not
            // just progressTask.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
