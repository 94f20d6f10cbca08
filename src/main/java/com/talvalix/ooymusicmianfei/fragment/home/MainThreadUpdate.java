/*
 * Applies a play-state change to whichever screen asked for it, as a Runnable that listeners post
 * to the UI thread. mode picks the branch and fixes the real type of callback: 0 expects
 * HomePlayCallback, 1 PlayQueueListener, and any other value RankingPlayCallback, and a mismatch
 * throws ClassCastException at the cast. Each branch stores the song as current, refreshes its
 * song display and sets the play or pause icon from playing.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.PlayQueueAdapter;
import app.player.PlayStateListener;

public final class MainThreadUpdate implements Runnable {
    public final int mode;
    public final PlayStateListener callback;
    public final boolean playing;
    public final MusicBean.DataBean song;

    public MainThreadUpdate(PlayStateListener playStateListener, MusicBean.DataBean dataBean, boolean playing, int mode) {
        this.mode = mode;
        this.callback = playStateListener;
        this.song = dataBean;
        this.playing = playing;
    }

    @Override
    public final void run() {
        boolean inPlaylist;
        switch (this.mode) {
            case 0:
                HomePlayCallback homePlayCallback = (HomePlayCallback) this.callback;
                HomeFragment homeFragment = homePlayCallback.fragment;
                MusicBean.DataBean dataBean = this.song;
                // A null song leaves the home screen as it is; not even the play icon changes.
                if (dataBean == null) {
                    break;
                } else {
                    homeFragment.currentSong = dataBean;
                    homeFragment.showSongInfo(dataBean);
                    // icon for the playing or paused state
                    homeFragment.btnPlayPause.setImageResource(this.playing ? R.mipmap.iv_pause : R.mipmap.iv_play);
                    PlayQueueAdapter playQueueAdapter = homeFragment.songAdapter;
                    if (playQueueAdapter != null) {
                        // With songAdapter still null only the header views and icon are
                        // refreshed.
                        playQueueAdapter.updateItem(dataBean);
                        break;
                    }
                }
                break;
            case 1:
                PlayActivity playActivity = ((PlayQueueListener) this.callback).activity;
                // Without a bound layout the whole update is skipped, including the progress
                // timer.
                if (playActivity.getBinding() != null && playActivity.getBinding().ivPlayPause != null) {
                    // Only a song that comes from the next-play queue may replace the playlist.
                    boolean fromNextQueue = "next_play_queue".equals(playActivity.playQueueManager.playlistSource);
                    List<MusicBean.DataBean> list = playActivity.playlist;
                    if (list != null && list.contains(song)) {
                        inPlaylist = true;
                    } else {
                        inPlaylist = false;
                    }
                    // A queued song missing from the playlist becomes a one-song playlist at
                    // position 0, with the seek bar reset, the start label at 00:00 and the end
                    // label at the song's length.
                    if (fromNextQueue && !inPlaylist) {
                        playActivity.playlist = new ArrayList<>();
                        playActivity.playlist.add(song);
                        playActivity.playPosition = 0;
                        playActivity.currentSong = song;
                        playActivity.updateSongInfo();
                        playActivity.updateLyrics();
                        playActivity.getBinding().seekBar.setProgress(0);
                        playActivity.getBinding().tvTimeStrat.setText("00:00");
                        playActivity.getBinding().tvTimeStop.setText(song.getSongTime());
                    } else if (inPlaylist) {
                        // indexOf finds the first equal entry: for a playlist of A, B, C and song
                        // B the position becomes 1. With neither case, only the icon and the
                        // progress timer change.
                        playActivity.playPosition = playActivity.playlist.indexOf(song);
                        playActivity.currentSong = song;
                        playActivity.updateSongInfo();
                    }
                    playActivity.getBinding().ivPlayPause.setImageResource(this.playing ? R.mipmap.player_pause : R.mipmap.player_play);
                    // Progress updates run only while playing, so the seek bar stops moving on
                    // pause.
                    if (this.playing) {
                        playActivity.startProgressUpdates();
                        break;
                    } else {
                        playActivity.stopProgressUpdates();
                        break;
                    }
                }
                break;
            default:
                // Every mode other than 0 and 1 lands here, and the rankings screen takes the song
                // as current even when it is null.
                RankingPlayCallback rankingPlayCallback = (RankingPlayCallback) this.callback;
                RankingsActivity rankingsActivity = rankingPlayCallback.activity;
                rankingsActivity.currentSong = this.song;
                rankingsActivity.refreshCurrentItem();
                if (rankingPlayCallback.activity.getBinding().ivActivityBf != null) {
                    rankingPlayCallback.activity.getBinding().ivActivityBf.setImageResource(this.playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
                    break;
                }
                break;
        }
    }
}
