/*
 * Runs the now-playing screen. It resolves a song list and start index from the launching Intent,
 * falling back to recent plays and then favorites, and hands playback to the MusicPlayerManager
 * singleton. The fields playlist, playPosition and currentSong are the shared state: init,
 * playNextSong and playPrevious set them, and updateSongInfo, updateLyrics, the time labels and
 * finish read them. Listeners registered in init are removed again in onDestroy. Progress ticks
 * are posted on a main-thread Handler. Downloading a song waits for storage permission and resumes
 * through the permission callback.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.player.FavoriteManager;
import app.player.MusicPlayerManager;
import app.player.RecentPlayStore;
import app.playback.PlaybackTask;

import storage.PermissionChecker;

import com.hfd.common.base.ModeClickListener;
import com.hw.lrcviewlib.LrcView;
import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.adtakubase.inter.nativ.IAdNativeView;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.databinding.ActivityPlayBinding;

import permission.PermissionCallback;
import permission.PermissionHelper;

import lyric.LrcLine;
import lyric.LrcSetting;

import util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayActivity extends BaseBindActivity<ActivityPlayBinding> implements PermissionCallback , IAdInsertView, IAdNativeView {

    /**
     * Replaced as a whole rather than edited in place: by the intent extra, by the recent or
     * favorite lists, or by a one-element list when a queued song plays.
     */
    public List<MusicBean.DataBean> playlist;                             // 播放列表
    // 当前播放位置（0-based，default 0）
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index into playlist; init resets any out-of-range value to 0, and next/previous move it with
     * modular arithmetic so it stays within 0..size-1.
     */
    public int playPosition = DEFAULT_POSITION;
    // 播放列表与当前歌曲
    public MusicBean.DataBean currentSong;              // 当前播放歌曲
    // 保存对话框
    public android.app.AlertDialog saveDialog;
    // 存储权限说明弹窗（有结果后关闭）
    public Dialog permissionDialog;
    // 为 true 时不再启动进度更新
    public boolean isUpdatingProgress = false;
    // 播放队列管理器（单例）
    public MusicPlayerManager playQueueManager;
    // 记录待请求存储权限后需要下载的歌曲索引
    public int pendingPermissionPosition;
    // 进度更新相关
    public Handler handler;
    // 歌词相关
    public ArrayList lyricLines;
    // 播放队列事件监听器
    public PlayQueueListener playQueueListener;

    /* ================= 权限回调 ================= */

    @Override
    public final void onPermissionGranted(int requestCode) {
        // The explanation dialog shown by checkStoragePermission is closed before anything else,
        // whatever the request code.
        if (permissionDialog != null) permissionDialog.dismiss();
        // Only the storage permission request leads to a download, of the index held in
        // pendingPermissionPosition.
        if (requestCode == PermissionChecker.REQUEST_CODE) {
            downloadSong(pendingPermissionPosition);
        }
    }

    @Override
    public final void onPermissionDenied() {
        // On denial no download starts, and pendingPermissionPosition is left as it was.
        if (permissionDialog != null) permissionDialog.dismiss();
    }



    /**
     * Order matters here: playQueueManager must be assigned first because every later step reads
     * it, and playlist and playPosition must be settled before updateSongInfo, updateLyrics and
     * the time labels read them.
     */
    @Override
    public final void init() {
        // 初始化播放管理器与监听
        playQueueManager = MusicPlayerManager.getInstance();
        // 移除可能存在的旧监听器，再注册新的监听器
        playQueueManager.listeners.remove(new PlayActivityHolder(this));
        // remove and contains compare with equals, so a newly built holder only matches an earlier
        // registration through PlayActivityHolder's own equality.
        PlayActivityHolder stateListener = new PlayActivityHolder(this);
        if (!playQueueManager.listeners.contains(stateListener)) {
            playQueueManager.listeners.add(stateListener);
        }

        mBinding.ivBack.setOnClickListener(new PlayerClickListener(this, 0));
        // 初始化队列状态监听器
        if (playQueueListener != null) {
            // Dropping this instance's previous queue listener before creating a new one keeps a
            // repeated init from leaving two listeners attached.
            playQueueManager.stateListeners.remove(playQueueListener);
        }
        playQueueListener = new PlayQueueListener(this);
        playQueueManager.addStateListener(playQueueListener);
        // 获取传递的歌曲数据
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast without a check; if "current_position" is absent, the start index
            // is 0.
            playlist = (List) intent.getSerializableExtra("music_list");
            playPosition = intent.getIntExtra("current_position", 0);
            // 检查并处理无效的播放列表
            if (playlist == null || playlist.isEmpty()) {
                // 尝试从最近播放列表加载
                RecentPlayStore recentPlayStore = RecentPlayStore.getInstance(this);
                List<MusicBean.DataBean> recentList = recentPlayStore.getRecent();
                // The passed index belonged to the missing list, so the fallback list always
                // starts at 0, even when it turns out to be null or empty.
                playlist = recentList;
                playPosition = 0;
                if (recentList == null || recentList.isEmpty()) {
                    // 尝试从喜欢列表加载
                    playlist = FavoriteManager.getFavorites(this);
                    playPosition = 0;
                }
                // The toast appears only when the intent list, recent plays and favorites are all
                // empty; currentSong then stays null.
                if (playlist == null || playlist.isEmpty()) {
                    ToastUtil.show("暂无可用的播放列表");
                }
            }

            if (playlist != null && !playlist.isEmpty()) {
                // 确保位置有效
                if (playPosition < 0 || playPosition >= playlist.size()) {
                    // An out-of-range index goes back to the first song rather than being clamped
                    // to the last one; for example, 5 on a three-song list becomes 0.
                    playPosition = 0;
                }

                currentSong = playlist.get(playPosition);

                // 更新歌曲基本信息
                updateSongInfo();
            }
        } else {
            // With no Intent at all, the same recent-then-favorites fallback runs. An empty
            // ArrayList replaces null so that later size checks don't need a null guard.
            Toast.makeText(this, "未获取到歌曲数据", Toast.LENGTH_SHORT).show();
            // 加载默认的最近播放列表
            RecentPlayStore recentPlayStore = RecentPlayStore.getInstance(this);
            playlist = recentPlayStore.getRecent();
            if (playlist == null || playlist.isEmpty()) {
                // 尝试从喜欢列表加载
                playlist = FavoriteManager.getFavorites(this);
                if (playlist == null || playlist.isEmpty()) {
                    // 使用空列表
                    playlist = new java.util.ArrayList<>();
                }
            }
            playPosition = 0;
            
            if (playlist != null && !playlist.isEmpty()) {
                currentSong = playlist.get(playPosition);
                // 更新歌曲基本信息
                updateSongInfo();
            } else {
                currentSong = null;
                ToastUtil.show("暂无可用的歌曲，请先添加歌曲到播放列表");
            }
        }
        
        // 验证当前歌曲是否有效
        if (currentSong == null) {
            // Without a song nothing is sent to the player, but the controls below are still
            // wired.
            ToastUtil.show("暂无可播放的歌曲");
        } else if (currentSong.getMusic() == null || currentSong.getMusic().isEmpty()) {
            // 播放地址为空：队列有歌曲时播放队列下一首，否则切到列表下一首
            Toast.makeText(this, "当前歌曲播放地址为空", Toast.LENGTH_SHORT).show();
            // When the song has no URL, it is skipped. The queue takes precedence when it has
            // entries; otherwise the list advances, in single-repeat mode too.
            if (!playQueueManager.getQueueCopy().isEmpty()) {
                // playNextSong tries the queue first, so a queued song replaces the one with no
                // URL.
                playNextSong();
            } else {
                // playNextSong's mode-2 branch replays playPosition without moving it, so the
                // index is advanced here first. For example, position 2 of 3 becomes 0, and the
                // next song plays instead of the same empty URL again. playlist is non-empty here
                // because currentSong came from it.
                if (playQueueManager.playMode == 2) playPosition = (playPosition + 1) % playlist.size();
                playNextSong();
            }
        }else {
            // 记录歌曲到最近播放
            RecentPlayStore.getInstance(this).add(currentSong);
            // 使用播放队列管理器播放歌曲
            if ("next_play_queue".equals(playQueueManager.playlistSource)) {
                // A manager already playing from the "next_play_queue" source keeps that source
                // label; any other case is labelled "play_activity".
                playQueueManager.playPlaylist(playPosition, "next_play_queue", playlist);
            } else {
                playQueueManager.playPlaylist(playPosition, "play_activity", playlist);
            }

            // 添加播放状态监听器（避免重复注册）
            PlayActivityHolder playStateListener = new PlayActivityHolder(this);
            // The holder was already added near the top of init, so this contains check normally
            // finds it and prevents a second registration.
            if (!playQueueManager.listeners.contains(playStateListener)) {
                playQueueManager.listeners.add(playStateListener);
            }
        }

        mBinding.ivNext.setOnClickListener(new PlayerClickListener(this, 3));
        mBinding.ivPrev.setOnClickListener(new PlayerClickListener(this, 4));
        mBinding.ivPlayPause.setOnClickListener(new PlayerClickListener(this, 5));
        // 初始化歌词显示
        updateLyrics();

        // 初始化时长显示
        if (playlist != null && !playlist.isEmpty() && playPosition < playlist.size()) {
            // This local shadows the field and reads the entry at playPosition directly, so it
            // reflects any list that playNextSong swapped in above.
            MusicBean.DataBean currentSong = playlist.get(playPosition);
            mBinding.tvTimeStop.setText(currentSong.getSongTime());
        } else {
            mBinding.tvTimeStop.setText("00:00");
        }
        mBinding.tvTimeStrat.setText("00:00");

        // 初始化Handler
        if (handler == null) {
            // The Handler is tied to the main Looper, so the progress task runs on the UI thread
            // and can touch the views.
            handler = new Handler(Looper.getMainLooper());
        }
        mBinding.seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 0));

        if (handler != null) {
            // handler was made non-null just above, so progress updates always start here.
            startProgressUpdates();
        }
        mBinding.ivCollection.setOnClickListener(new CollectClickListener(this));//收藏

        mBinding.ivDownload.setOnClickListener(new PlayerClickListener(this, 1));
        mBinding.ivGd.setOnClickListener(new PlayerClickListener(this, 2));
        mBinding.ivXh.setOnClickListener(new ModeClickListener(this, 2));
        mBinding.ivHistory.setOnClickListener(new PlayerMoreClickListener(this));

        // The icon reflects the manager's current mode, since that state lives in the singleton
        // and outlives this screen.
        updateRepeatIcon();
        initInsert(AdIds.AD_INTERSTITIAL_PLAY);
        initNative(AdIds.AD_NATIVE_PLAY);
    }

    // 处理创建歌单后返回的结果
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only a successful result that carries data is handled, and only for request 1002.
            if (requestCode == 1002) {
                addToNewPlaylist(this, data);
            }
        }
    }

    /** EditActivity's result for request code 1002: the new playlist gets the song it was made for. */
    public static void addToNewPlaylist(Context context, Intent data) {
        // Both extras are required; if either is missing, nothing is stored and no message is
        // shown.
        PlaylistBean newList = (PlaylistBean) data.getSerializableExtra("new_playlist");
        MusicBean.DataBean song = (MusicBean.DataBean) data.getSerializableExtra("target_song");
        if (newList != null && song != null) {
            addSongToPlaylist(context, newList, song);
            String name = newList.getName();
            ToastUtil.show("已创建歌单《" + name + "》并添加歌曲");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the PermissionCallback, which is how onPermissionGranted and
        // onPermissionDenied are reached.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 更新歌曲基本信息（名称、歌手、收藏状态）
     */
    public final void updateSongInfo() {
        // With no song, placeholder text and the "not liked" icon are shown, so a stale title from
        // an earlier song doesn't stay on screen.
        if (currentSong == null) {
            if (mBinding.tvSingName != null) {
                mBinding.tvSingName.setText("暂无歌曲");
            }
            if (mBinding.tvSinger != null) {
                mBinding.tvSinger.setText("");
            }
            if (mBinding.ivCollection != null) {
                mBinding.ivCollection.setImageResource(R.mipmap.like_off);
            }
            return;
        }

        if (mBinding.tvSingName != null) {
            mBinding.tvSingName.setText(currentSong.getTitle());
        }
        if (mBinding.tvSinger != null) {
            mBinding.tvSinger.setText(currentSong.getSinger());
        }
        // Favorite state is read from FavoriteManager on each call, so the heart matches the
        // stored list at that moment.
        boolean liked = FavoriteManager.isFavorite(this, currentSong);
        if (mBinding.ivCollection != null) {
            mBinding.ivCollection.setImageResource(liked ? R.mipmap.like_on : R.mipmap.like_off);
        }
    }

    /**
     * 开始进度更新
     */
    public final void startProgressUpdates() {
        // Calling stopProgressUpdates first removes any ticker that is still pending, so two
        // tickers never post at once; each song change restarts the ticker from scratch.
        if (isUpdatingProgress) return;
        // 在开始新的跟踪之前停止正在运行的跟踪器
        stopProgressUpdates();
        // 创建PlaybackTask实例
        progressTicker = new PlaybackTask(this, 2);
        if (handler != null) {
            handler.post(progressTicker);
        }
    }

    /**
     * 停止进度更新
     */
    public final void stopProgressUpdates() {
        // removeCallbacks drops only pending posts of this exact ticker; the progressTicker
        // reference itself is kept.
        if (handler != null && progressTicker != null) {
            handler.removeCallbacks(progressTicker);
        }
    }

    /**
     * 更新重复播放图标
     */
    public final void updateRepeatIcon() {
        // 更新播放模式图标
        if (playQueueManager.playMode == 1) {
            // Only mode 1 shows the list icon; every other value, including 2, shows the
            // single-song icon.
            mBinding.ivXh.setImageResource(R.mipmap.play_mode_list);
        } else {
            mBinding.ivXh.setImageResource(R.mipmap.play_mode_single);
        }
    }

    /**
     * 检查存储权限
     */
    public final void checkStoragePermission(int position) {
        // When permission is missing, the explanation dialog is shown and the system request is
        // made together, and the method returns without downloading. The download happens later
        // through onPermissionGranted.
        if (!PermissionChecker.hasPermission(this)) {
        // 创建对话框
        Dialog editDialog = new Dialog(this);
        // The dialog is kept in permissionDialog so both permission callbacks can dismiss it.
        permissionDialog = editDialog;
        Window dialogWindow = editDialog.getWindow();
        
        if (dialogWindow != null) {
            // 设置对话框窗口属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP; // 居顶部显示
            
            // 设置背景
            dialogWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            // The gravity set on lp only takes effect once the attributes are written back, which
            // puts the dialog at the top of the screen over a transparent background.
            dialogWindow.setAttributes(lp);
        }
        
        // 加载权限说明布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_storage_tip, null);
        editDialog.setContentView(contentView);
        
        TextView tvContent=contentView.findViewById(R.id.tv_content);
        tvContent.setText("权限说明:由于下载歌曲，需要相应的存储权限。拒绝将无法使用此功能");
        editDialog.show();
            // 现在请求权限
            PermissionChecker.requestPermission(this);

            return;
        }
        
        // 权限已授予，直接下载
        downloadSong(position);
    }

    /**
     * 开始下载歌曲（已确保权限）
     */
    public final void downloadSong(int position) {
        // The index -1 and indices at or past the end of the list are rejected with a toast before
        // the list is read.
        if (position == -1 || playlist == null || position >= playlist.size()) {
            ToastUtil.show("无效的歌曲信息");
            return;
        }
        MusicBean.DataBean song = playlist.get(position);
        // A song with a null URL is refused before the progress dialog appears, so the dialog
        // never opens for a download that cannot start.
        if (song == null || song.getMusic() == null) {
            ToastUtil.show("歌曲地址无效");
            return;
        }
        // 显示保存进度
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        // The dialog cannot be cancelled by the user, and it is kept in saveDialog rather than a
        // local variable so it is still reachable after this method returns and the task runs.
        saveDialog = builder.create();
        saveDialog.show();
        new SongDownloadTask(this, song).execute();
    }






    // === 播放控制逻辑 ===
    public PlaybackTask progressTicker; // 用于定期更新播放进度的任务


    /**
     * 播放下一首歌曲
     */
    public final void playNextSong() {
        // 优先播放队列里的下一首
        MusicBean.DataBean queued = playQueueManager.getQueueCopy().peek();
        // The head is peeked on a copy before playNextFromQueue runs, so queued holds the song the
        // manager is about to take.
        if (playQueueManager.playNextFromQueue()) {
            // A song taken from the queue replaces playlist with a one-element list at position 0.
            // updateLyrics and the time labels read the song through playlist.get(playPosition),
            // so both must point at it. The player is still loading it, so it is not yet current
            // there.
            currentSong = queued;
            if (currentSong != null) {
                // 构造一个临时 playlist，仅包含这首歌，position=0
                playlist = new ArrayList<>();
                playlist.add(currentSong);
                playPosition = 0;
                updateSongInfo();
                updateLyrics();
                mBinding.seekBar.setProgress(0);
                mBinding.tvTimeStrat.setText("00:00");
                mBinding.tvTimeStop.setText(currentSong.getSongTime());
                startProgressUpdates();
            }
            // Once the queue has supplied a song, the list logic below is skipped, even when the
            // peeked song was null.
            return;
        }
        // 队列为空，按最近播/喜欢Tab列表顺序
        if (playlist == null || playlist.isEmpty()) {
            RecentPlayStore recentPlayStore = RecentPlayStore.getInstance(this);
            List<MusicBean.DataBean> recentList = recentPlayStore.getRecent();
            if (recentList != null && !recentList.isEmpty()) {
                playlist = recentList;
                playPosition = 0;
            } else {
                List<MusicBean.DataBean> favoriteList = FavoriteManager.getFavorites(this);
                if (favoriteList != null && !favoriteList.isEmpty()) {
                    playlist = favoriteList;
                    playPosition = 0;
                } else {
                    ToastUtil.show("已无更多歌曲可播放");
                    playQueueManager.pause();
                    stopProgressUpdates();
                    updateSongInfo();
                    return;
                }
            }
        }
        // In mode 2 the same index is played again. For example, at position 3 of 10, song 3
        // restarts rather than song 4.
        if (playQueueManager.playMode == 2) {
            currentSong = playlist.get(playPosition);
            // 记录到最近播放
            RecentPlayStore.getInstance(this).add(currentSong);
            updateSongInfo();
            updateLyrics();
            mBinding.seekBar.setProgress(0);
            mBinding.tvTimeStrat.setText("00:00");
            mBinding.tvTimeStop.setText(currentSong.getSongTime());
            playQueueManager.playPlaylist(playPosition, "play_activity",playlist);
            startProgressUpdates();
        } else {
            // The index wraps around: position 4 of a five-song list moves to 0.
            playPosition = (playPosition + 1) % playlist.size();
            currentSong = playlist.get(playPosition);
            // 记录到最近播放
            RecentPlayStore.getInstance(this).add(currentSong);
            updateSongInfo();
            updateLyrics();
            mBinding.seekBar.setProgress(0);
            mBinding.tvTimeStrat.setText("00:00");
            mBinding.tvTimeStop.setText(playlist.get(playPosition).getSongTime());
            playQueueManager.playPlaylist(playPosition, "play_activity",playlist);
            startProgressUpdates();
        }
    }

    /**
     * 播放上一首歌曲
     */
    public static void playPrevious(PlayActivity activity) {
        // playPrevious is static and works on the given activity's fields, with the same
        // empty-list guard as the next-song path but without the recent or favorite fallback.
        if (activity.playlist == null || activity.playlist.isEmpty()) {
            ToastUtil.show("暂无可播放的歌曲");
            return;
        }
        if (activity.playQueueManager.playMode == 2) {
            // 此模式下上一首为本首
            activity.currentSong = activity.playlist.get(activity.playPosition);
            // 记录到最近播放
            RecentPlayStore.getInstance(activity).add(activity.currentSong);
            activity.updateSongInfo();
            activity.updateLyrics();
            activity.mBinding.seekBar.setProgress(0);
            activity.mBinding.tvTimeStrat.setText("00:00");
            activity.mBinding.tvTimeStop.setText(activity.currentSong.getSongTime());
            activity.playQueueManager.playPlaylist(activity.playPosition, "play_activity",activity.playlist);
            activity.startProgressUpdates();
        } else {
            // size is added before taking the remainder because Java's % keeps the sign of the
            // dividend: position 0 of 5 gives (0-1+5)%5 = 4 instead of -1.
            activity.playPosition = (activity.playPosition - 1 + activity.playlist.size()) % activity.playlist.size();
            activity.currentSong = activity.playlist.get(activity.playPosition);
            // 记录到最近播放
            RecentPlayStore.getInstance(activity).add(activity.currentSong);
            activity.updateSongInfo();
            activity.updateLyrics();
            activity.mBinding.seekBar.setProgress(0);
            activity.mBinding.tvTimeStrat.setText("00:00");
            activity.mBinding.tvTimeStop.setText(activity.playlist.get(activity.playPosition).getSongTime());
            activity.playQueueManager.playPlaylist(activity.playPosition, "play_activity",activity.playlist);
            activity.startProgressUpdates();
        }
    }

    /**
     * 解析当前歌曲歌词并设置歌词视图
     */
    public final void updateLyrics() {
        // 使用lyricLines变量存储歌词
        if (playlist != null && !playlist.isEmpty() && playPosition < playlist.size()) {
            // Lyrics are read from the list entry at playPosition, not from the currentSong field,
            // which is why playNextSong keeps both pointing at the same song.
            MusicBean.DataBean currentSong = playlist.get(playPosition);
            String rawLrc = currentSong.getLrc();
            Log.d("LrcDebug", "PlayActivity 原始歌词:\n" + rawLrc);
            ArrayList parsedLines = new ArrayList();
            if (rawLrc != null && !rawLrc.trim().isEmpty()) {
                // Lines are split on LF or CRLF; blank lines are then skipped.
                String[] lines = rawLrc.split("\\r?\\n");
                for (String ln : lines) {
                    String trimmed = ln.trim();
                    if (trimmed.isEmpty()) continue;
                    java.util.ArrayList list = new java.util.ArrayList();
                    if (!trimmed.isEmpty()) {
                        // Lone CR characters or Unicode line and paragraph separators that survive
                        // the split become spaces, so a single entry never spans several rows.
                        trimmed = trimmed.replaceAll("[\\r\\n\\u2028\\u2029]+", " ");
                        // The pattern matches [m:ss] or [mm:ss], with an optional fraction of two
                        // or three digits.
                        java.util.regex.Pattern timePattern = java.util.regex.Pattern.compile("\\[(\\d{1,2}):(\\d{2})(?:\\.(\\d{2,3}))?\\]");
                        java.util.regex.Matcher matcher = timePattern.matcher(trimmed);
                        while (matcher.find()) {
                            int minutes = Integer.parseInt(matcher.group(1));
                            int seconds = Integer.parseInt(matcher.group(2));
                            int milliseconds = 0;
                            if (matcher.group(3) != null) {
                                milliseconds = Integer.parseInt(matcher.group(3));
                                // A two-digit fraction is hundredths: ".45" becomes 450 ms, while
                                // ".450" is already taken as 450 ms.
                                if (matcher.group(3).length() == 2) {
                                    milliseconds *= 10;
                                }
                            }
                            // For example, [01:23.45] gives (1*60+23)*1000+450 = 83450 ms.
                            long time = (minutes * 60L + seconds) * 1000L + milliseconds;
                            int start = matcher.end();
                            int end = trimmed.length();
                            java.util.regex.Matcher nextMatcher = timePattern.matcher(trimmed);
                            // The search restarts one character after this tag's start so it
                            // doesn't find the same tag again. The text therefore ends where the
                            // next tag begins: "[00:12.50]Hi[00:15.00]Yo" gives "Hi" at 12500 ms
                            // and "Yo" at 15000 ms.
                            if (nextMatcher.find(matcher.start() + 1)) {
                                end = nextMatcher.start();
                            }
                            String text = trimmed.substring(start, end).trim();
                            // 清理歌词文本中的不可见/控制字符，避免在渲染时产生垂直间距
                            if (!text.isEmpty()) {
                                // 去除控制字符和格式字符
                                text = text.replaceAll("[\\p{Cc}\\p{Cf}&&[^\\t]]", " "); // 移除大多数不可见控制字符，保留 tab
                                // 用普通空格替换 NBSP
                                text = text.replace('\u00A0', ' ');
                                // 合并多余空白为单个空格
                                text = text.replaceAll("\\s+", " ").trim();
                            }
                            // Tags with no text after cleaning, such as a bare "[00:30.00]",
                            // produce no entry.
                            if (!text.isEmpty()) {
                                String time_raw = matcher.group(0);
                                // Each entry is a single segment whose raw field holds the matched
                                // tag text.
                                LrcLine line = new LrcLine();
                                line.segments = new ArrayList<>();
                                line.segmentIndex = 0;
                                line.segmentCount = 1;
                                line.currentLineSentence = text;
                                line.raw = time_raw;
                                line.time = time;
                                list.add(line);
                            }
                        }
                    }
                    if (list != null && !list.isEmpty()) { parsedLines.addAll(list); }
                }
                // The order comes from LrcLine's own compareTo, so entries from out-of-order
                // source lines are rearranged before they reach the view.
                Collections.sort(parsedLines);
            }
            // A song without lyric text leaves an empty list here, not null; only the no-song
            // branch below sets null.
            lyricLines = parsedLines;
            Log.d("LrcDebug", "解析到 " + (lyricLines != null ? lyricLines.size() : "null") + " 行歌词");
        } else {
            // With no song, the view is cleared and the method returns before any styling or
            // scroll reset.
            mBinding.lrcView.setLrcData(null);
            lyricLines = null;
            return;
        }
        if (lyricLines == null || lyricLines.isEmpty()) {
            mBinding.lrcView.setLrcData(null);
        } else {
            mBinding.lrcView.setLrcData(lyricLines);
        }
        LrcSetting setting = mBinding.lrcView.getLrcSetting();
        // The text sizes for the current and other lines are set as raw values, while the
        // indicator and time sizes are converted from 17 dp: 17*density+0.5, truncated. At density
        // 2.75 that is 46.75+0.5 = 47.25, so 47.
        setting.currentLineTextSize = 40;
        setting.currentLineTextColor = Color.WHITE;
        setting.otherLineTextSize = 25;
        setting.highLightLineColor = Color.parseColor("#ADCADF");
        setting.otherLineTextColor = Color.WHITE;
        setting.indicatorTextSize = (int) (17 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        setting.indicatorTextColor = Color.WHITE;
        setting.indicatorPadding = (int) (17 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        setting.timeTextSize = (int) (17 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        setting.timeTextColor = Color.WHITE;
        LrcView lrcView = mBinding.lrcView;
        // The scroll position is reset so a new song's lyrics don't start at the previous song's
        // offset.
        lrcView.scrollHelper.reset();
        // 未设置行间距时按视图宽度计算
        if (lrcView.getLrcSetting() != null && lrcView.getLrcSetting().linePadding <= 0) {
            // Integer division means a 1080-pixel-wide view gets a padding of 21. A view that
            // hasn't been measured yet gives 0, and since the check is <= 0, the next call
            // computes the padding again.
            lrcView.getLrcSetting().linePadding = lrcView.getViewWidth() / 50;
        }
    }

    // 返回时把列表、位置、进度和播放状态交给打开本页的页面
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("music_list", (java.io.Serializable) playlist);
        data.putExtra("current_position", playPosition);
        // The position is read from the player only while playing; a paused player reports 0.
        data.putExtra("play_progress", playQueueManager.isPlaying() ? playQueueManager.player.getCurrentPosition() : 0);
        data.putExtra("is_playing", playQueueManager.isPlaying());
        // The result is set before super.finish, so the calling screen receives the current list,
        // index, progress and playing flag.
        setResult(RESULT_OK, data);
        super.finish();
    }

    //销毁
    @Override
    public final void onDestroy() {
        // The ticker is stopped before the catch-all removal, and both happen before the listeners
        // are detached from the singleton.
        super.onDestroy();
        // 先停止进度更新，再移除回调和监听器
        stopProgressUpdates();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, not only
            // the progress ticker.
            handler.removeCallbacksAndMessages(null);
        }
        // 移除监听器，避免内存泄漏或日志重复
        playQueueManager.listeners.remove(new PlayActivityHolder(this));
        if (playQueueListener != null) {
            // The queue listener is removed by its stored reference, so no equality lookup is
            // needed.
            playQueueManager.stateListeners.remove(playQueueListener);
        }
    }

    /**
     * Playlists are matched by name, and duplicate songs are detected with the song list's
     * contains, so both depend on getName and DataBean equality.
     */
    public static void addSongToPlaylist(Context context, PlaylistBean selectedPlaylist, MusicBean.DataBean song) {
        if (selectedPlaylist == null || song == null) {
            ToastUtil.show("添加失败：歌单/歌曲信息为空");
            return;
        }

        try {
            // 从本地存储读取所有歌单
            ArrayList<PlaylistBean> allPlaylists = ToastUtil.loadPlaylists(context);

            // 按歌单名称匹配
            boolean isPlaylistExist = false;
            // The whole playlist list is loaded, changed in memory, and written back together at
            // the end.
            for (int i = 0; i < allPlaylists.size(); i++) {
                PlaylistBean existPlaylist = allPlaylists.get(i);
                // 按歌单名称匹配
                if (existPlaylist.getName().equals(selectedPlaylist.getName())) {
                    // The first playlist whose name matches is used, and the loop stops there.
                    isPlaylistExist = true;
                    // 避免重复添加
                    if (!existPlaylist.getSongList().contains(song)) {
                        // A song is only added when it isn't already in the playlist; either way a
                        // toast reports the outcome.
                        existPlaylist.addSong(song);
                        ToastUtil.show("已添加到《" + selectedPlaylist.getName() + "》");
                    } else {
                        ToastUtil.show("歌曲已在《" + selectedPlaylist.getName() + "》歌单中");
                    }
                    // 更新到原列表中
                    allPlaylists.set(i, existPlaylist);
                    break;
                }
            }

            // 歌单不存在时，新增后添加歌曲
            if (!isPlaylistExist) {
                // When no playlist has that name, the passed-in object itself gets the song and is
                // appended as a new playlist.
                selectedPlaylist.addSong(song);
                allPlaylists.add(selectedPlaylist);
                ToastUtil.show("已创建歌单《" + selectedPlaylist.getName() + "》并添加歌曲");
            }

            // 保存到本地
            ToastUtil.savePlaylists(context, allPlaylists);
        } catch (Exception e) {
            // Any exception skips the save when it is thrown before it, and the user sees the
            // exception message in a toast.
            e.printStackTrace();
            ToastUtil.show("添加失败：" + e.getMessage());
        }
    }


}
