/*
 * Drives the seek bar for two player screens, chosen by mode: 0 casts the activity to PlayActivity
 * and any other value casts it to BdPlayActivity, so the activity passed in must match the mode.
 * During a drag it updates the elapsed-time label and halts the screen's periodic progress
 * updates. On release it seeks and restarts them.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;

import app.playback.PlaybackTask;
import app.player.AudioManager;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final BaseBindActivity activity;

    public PlayerSeekBarListener(BaseBindActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mode == 0) {
            PlayActivity pa = ((PlayActivity) activity);
            // Progress is read as milliseconds. For example, 125000 gives sec 125, m 2 and s 5,
            // shown as 02:05.
            long sec = progress / 1000, m = sec / 60, s = sec % 60;
            pa.getBinding().tvTimeStrat.setText(String.format("%02d:%02d", m, s));

            // 根据拖动位置更新歌词高亮
            if (fromUser && pa.lyricLines != null && !pa.lyricLines.isEmpty()) {
                // The lyric highlight follows only user drags, and only when lyric lines have been
                // loaded.
                pa.getBinding().lrcView.updateTime(progress);
            }
        } else {
            // On the BdPlayActivity screen the label changes only for user drags, formatted by
            // BdPlayActivity.formatTime.
            if (fromUser) {
                BdPlayActivity bd = ((BdPlayActivity) activity);
                bd.getBinding().tvTimeStrat.setText(BdPlayActivity.formatTime(bd, progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mode == 0) {
            PlayActivity pa = ((PlayActivity) activity);
            // isUpdatingProgress stays true from here until onStopTrackingTouch clears it on
            // release.
            pa.isUpdatingProgress = true;
            pa.stopProgressUpdates();
        } else {
            BdPlayActivity bd = ((BdPlayActivity) activity);
            // Removing the pending progressTask stops its scheduled runs until release posts a new
            // one.
            bd.handler.removeCallbacks(bd.progressTask);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mode == 0) {
            PlayActivity pa = ((PlayActivity) activity);
            pa.isUpdatingProgress = false;
            int pos = seekBar.getProgress();
            // The seek goes through playQueueManager, and then the lyrics and the periodic updates
            // resume from the released position.
            pa.playQueueManager.seekTo(pos);
            // 同步歌词位置
            pa.getBinding().lrcView.updateTime(pos);
            pa.startProgressUpdates();
        } else {
            int p = seekBar.getProgress();
            BdPlayActivity bd = ((BdPlayActivity) activity);
            AudioManager am = bd.player;
            if (am.mediaPlayer != null) {
                try {
                    long dur = am.getDuration();
                    // The target is clamped into 0..duration. With dur 180000, a progress of
                    // 200000 seeks to 180000 and -5 seeks to 0.
                    int np = p < 0 ? 0 : p;
                    if (np > dur) {
                        np = (int) dur;
                    }
                    am.mediaPlayer.seekTo(np);
                    Log.d("AudioManager_Play", "跳转到指定进度：" + np + "ms，总时长：" + dur + "ms");
                } catch (IllegalStateException e) {
                    Log.e("AudioManager_Play", "跳转播放进度异常（未准备完成）：" + e.getMessage());
                    Toast.makeText(am.appContext, "歌曲未准备完成，无法调整进度", Toast.LENGTH_SHORT).show();
                }
            }
            // The old task is removed before a fresh PlaybackTask is posted, so it is not left
            // running next to the new one.
            if (bd.handler != null && bd.progressTask != null) {
                bd.handler.removeCallbacks(bd.progressTask);
            }
            bd.progressTask = new PlaybackTask(bd,4);
            bd.handler.post(bd.progressTask);
        }
    }
}
