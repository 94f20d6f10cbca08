/*
 * Home screen fragment that loads the song list once from the server, shows it in a play-queue
 * list, and keeps a bottom bar (cover, title, singer, play button) in step with the shared
 * MusicPlayerManager. Until the response arrives, songs is null, so each entry point that reads it
 * checks first. Opening a song sends the list, index, progress and play state to PlayActivity
 * under request code 1001, and onActivityResult reads the same extra keys back to resync the bar
 * and the player. Category shortcuts build a random or title-matched subset for RankingsActivity.
 * A download can resume from a permission grant through pendingDownloadIndex.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.net.JsonSerializer;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicBean.DataBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.music.adapter.PlayQueueAdapter;
import image.ImageLoaderUtil;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.player.MusicPlayerManager;
import util.ToastUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.ResponseConverter;
import com.talvalix.ooymusicmianfei.bean.MusicCache;
import okhttp3.Call;

/**
 * @desc 首页fragment
 */
public class HomeFragment extends com.hfd.common.base.BaseFragment implements PermissionCallback {
    public TextView tvTitle;
    public ImageView btnCategory2;
    public ImageView btnCategory3;
    public ImageView btnSad;
    public ImageView btnRelax;
    public ImageView btnMotivate;
    public ImageView btnHappy;
    public ImageView btnCategory8;
    public ImageView btnCategory9;
    public RecyclerView songList;
    public PlayQueueAdapter songAdapter;

    /**
     * Null until SongListCallback stores the server response; openPlayer, downloadSong and
     * openCategory test for null or empty before using it.
     */
    public List<MusicBean.DataBean> songs;

    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        TextView view = fvbi(R.id.tv_home_header);
// 1. 顶部 搜索
        tvTitle = fvbi(R.id.tv_search_query);
// 2. 顶部快捷功能
        btnCategory2 = fvbi(R.id.btn_category2);
        btnCategory3 = fvbi(R.id.btn_category3);
        btnSad = fvbi(R.id.btn_sad);
        btnRelax = fvbi(R.id.btn_relax);
        btnMotivate = fvbi(R.id.btn_motivate);
        btnHappy = fvbi(R.id.btn_happy);
        btnCategory8 = fvbi(R.id.btn_category8);
        btnCategory9 = fvbi(R.id.btn_category9);

// 3.中部播放队列
        songList = fvbi(R.id.song_list);
// 4.底部 播放条
        ivCover = fvbi(R.id.iv_cover);
        tvSongTitle = fvbi(R.id.tv_song_title);
        tvSinger = fvbi(R.id.tv_singer);
        btnPlayPause = fvbi(R.id.btn_play_pause);
        btnMenu = fvbi(R.id.btn_menu);
        playerBar = fvbi(R.id.play_bar);
        randomLayout = fvbi(R.id.qmui_round_linear_layout);

// 音乐播放
        player = MusicPlayerManager.getInstance();
        playerListener = new HomePlayCallback(this);
        player.addStateListener(playerListener);

    }

    /**
     * Non-cancelable progress dialog created by downloadSong; it is a field so that code outside
     * that method can reach it.
     */
    public AlertDialog saveDialog;
    /**
     * After loading, selectedSong and currentSong both point at the first song; only currentSong
     * is replaced when PlayActivity returns.
     */
    public MusicBean.DataBean selectedSong;
    /**
     * 从播放页返回的当前歌曲
     */
    public MusicBean.DataBean currentSong;
    public List<MusicBean.DataBean> playList;

    public HomePlayCallback playerListener;
    public MusicPlayerManager player;
    /**
     * 播放 音乐的 UI
     */
    public ImageView ivCover;
    /**
     * Bound in initView; showSongInfo returns early while these or ivCover are still null.
     */
    public TextView tvSongTitle, tvSinger;
    public ImageView btnPlayPause;
    public ImageView btnMenu;
    public RelativeLayout playerBar;
    public QMUIRoundLinearLayout randomLayout;

    @Override
    public void initClick() {
        // Each control gets its own code for the shared HomeItemClickListener: 1 for search, 2–9
        // for the shortcut buttons, and 0 for the round layout.
        tvTitle.setOnClickListener(new HomeItemClickListener(this, 1));
        btnCategory2.setOnClickListener(new HomeItemClickListener(this, 2));
        btnCategory3.setOnClickListener(new HomeItemClickListener(this, 3));
        btnSad.setOnClickListener(new HomeItemClickListener(this, 4));
        btnRelax.setOnClickListener(new HomeItemClickListener(this, 5));
        btnMotivate.setOnClickListener(new HomeItemClickListener(this, 6));
        btnHappy.setOnClickListener(new HomeItemClickListener(this, 7));
        btnCategory8.setOnClickListener(new HomeItemClickListener(this, 8));
        btnCategory9.setOnClickListener(new HomeItemClickListener(this, 9));
        btnPlayPause.setOnClickListener(new PlayButtonClickListener(this));
        playerBar.setOnClickListener(new SongInfoClickListener(this));
        randomLayout.setOnClickListener(new HomeItemClickListener(this, 0));
        btnMenu.setOnClickListener(new PlayerDialogClickListener(this));
    }

    @Override
    public void initData() {
        // No query parameters are sent; the dialog opened by showDialog is closed by
        // fragment.dissmiss in both SongListCallback branches.
        String url = "http://203.0.113.10/android-api/music/loadMusicList";
        Map<String, Object> map = new HashMap<String, Object>();
        showDialog();
        ToastUtil.request(url, map)
                .build()
                .execute(new SongListCallback(this, new JsonSerializer(0)));
    }


    public static void initRecycler(HomeFragment fragment) {
        // SongListCallback calls this after setting songs, so the adapter gets the loaded list;
        // each call creates a new adapter and child-click listener.
        fragment.songList.setLayoutManager(new LinearLayoutManager(fragment.mContext));
        fragment.songAdapter = new PlayQueueAdapter();
        fragment.songAdapter.setList(fragment.songs);
        fragment.songList.setAdapter(fragment.songAdapter);
        fragment.songAdapter.setOnItemChildClickListener(new SongItemClickListener(fragment));
    }

    // 供监听器、回调类读取 mContext
    public static Context getFragmentContext(HomeFragment fragment) {
        return fragment.mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

// 处理从 PlayActivity 返回的数据
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                // 1001 is the code openPlayer starts PlayActivity with; 1 is handled the same way.
                case 1001:
                case 1:
                    // PlayActivity 返回：更新当前歌曲
                    playList = (List<MusicBean.DataBean>) intent.getSerializableExtra("music_list");
                    int playPosition = intent.getIntExtra("current_position", 0);
                    // The size check drops a position beyond the returned list, e.g. position 5
                    // with 3 songs, and then the bar stays unchanged.
                    if (playList != null && playList.size() > playPosition) {
                        currentSong = playList.get(playPosition);
                        showSongInfo(currentSong); // 显示歌曲信息
                        if (songAdapter != null) {
                            songAdapter.updateItem(currentSong);
                        }
                    }

                    // 同步 PlayActivity 传递的播放状态
                    int playProgress = intent.getIntExtra("play_progress", 0);
                    boolean isPlaying = intent.getBooleanExtra("is_playing", false);

                    // A progress of 0, which is also the default when the extra is missing, skips
                    // seeking, so the player keeps its own position.
                    if (playProgress > 0) {
                        player.seekTo(playProgress);
                    }
                    // 同步播放/暂停状态
                    if (isPlaying && !player.isPlaying()) {
                        player.resume();
                    } else if (!isPlaying && player.isPlaying()) {
                        player.pause();
                    }
                    // 更新 UI 按钮状态
                    btnPlayPause.setImageResource(isPlaying ? R.mipmap.iv_pause : R.mipmap.iv_play);
                    break;
                case 1002:
                    // 创建歌单后返回的结果
                    PlaylistBean newPlaylist = (PlaylistBean) intent.getSerializableExtra("new_playlist");
                    DataBean targetSong = (DataBean) intent.getSerializableExtra("target_song");

                    if (newPlaylist != null && targetSong != null) {
                        // 把歌曲加入新建的歌单
                        addSongToPlaylist(mContext, newPlaylist, targetSong);
                        ToastUtil.show("已创建歌单《" + newPlaylist.getName() + "》并添加歌曲");
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerListener != null) {
            player.stateListeners.remove(playerListener);
        }
    }

    public void showSongInfo(MusicBean.DataBean song) {
        if (song == null || tvSongTitle == null || tvSinger == null || ivCover == null) {
            return;
        }
// 设置歌名和歌手
        tvSongTitle.setText(song.getTitle());
        tvSinger.setText(song.getSinger());

// 加载封面
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, song.getCover(), ivCover, 360);
// 同时更新一下控件，确保生效
        tvSongTitle.invalidate();
        tvSinger.invalidate();
        ivCover.invalidate();
    }

    public void openPlayer(MusicBean.DataBean clickSong) {
        if (clickSong == null || songs == null || songs.isEmpty()) {
            ToastUtil.show("暂无歌曲可查看");
            return;
        }

        // 1. 确定要打开的歌曲索引（找不到时默认第一首）
        int clickPosition = songs.indexOf(clickSong);
        if (clickPosition == -1) clickPosition = 0;

        // 2. 获取当前播放进度和状态（从 MusicPlayerManager 获取）
        int playProgress = 0;
        // The manager's MediaPlayer may be null before anything plays; both reads below then stay
        // 0.
        MediaPlayer mediaPlayer = player.player; // 获取 MediaPlayer 实例
        if (mediaPlayer != null) {
            // getCurrentPosition and getDuration throw IllegalStateException in player states
            // where the call is not allowed; those cases fall back to 0.
            try {
                playProgress = mediaPlayer.getCurrentPosition(); // 当前播放位置（毫秒）
            } catch (IllegalStateException e) {
                playProgress = 0;
            }
        }

        int duration = 0;
        if (mediaPlayer != null) {
            try {
                duration = mediaPlayer.getDuration(); // 歌曲总时长（毫秒）
            } catch (IllegalStateException e) {
                duration = 0;
            }
        }

        boolean isPlaying = player.isPlaying(); // 当前播放状态（是否在播）

        // 3. 创建 Intent 跳转到 PlayActivity
        Intent intent = new Intent(mContext, PlayActivity.class);
        // 歌单列表（必须传递，保证上下文）
        intent.putExtra("music_list", (Serializable) songs);
        // 当前索引（确保与当前播放的歌曲一致）
        intent.putExtra("current_position", clickPosition);
        // 同步播放进度和状态
        intent.putExtra("play_progress", playProgress);
        intent.putExtra("is_playing", isPlaying);
        intent.putExtra("duration", duration);

        // 4. 启动 Activity（支持返回结果，用于同步状态）
        startActivityForResult(intent, 1001);
        // overridePendingTransition comes right after the start call so the bottom-in animation
        // applies to that transition.
        getActivity().overridePendingTransition(R.anim.bottom_in, 0); // 底部进入

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限结果传递给PermissionHelper处理
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the download code is acted on; pendingDownloadIndex must already hold the song's
        // index when the grant arrives, since the request code carries no position.
        switch (requestCode) {
            case REQUEST_CODE_DOWNLOAD:
                // 权限已授予，执行下载逻辑
                downloadSong(pendingDownloadIndex);
                break;
        }
    }

    private final int REQUEST_CODE_DOWNLOAD = 123; // 定义一个请求码
    public int pendingDownloadIndex; // 保存待下载歌曲索引

    @Override
    public void onPermissionDenied() {

    }


    public void downloadSong(int index) {
        // 1. 边界校验：确保歌曲索引有效
        if (index == -1 || songs == null || index >= songs.size()) {
            ToastUtil.show("无效的歌曲信息");
            return;
        }

        // 2. 获取对应歌曲
        MusicBean.DataBean song = songs.get(index);
        // A song without a music URL has nothing to download.
        if (song == null || song.getMusic() == null) {
            ToastUtil.show("歌曲地址无效");
            return;
        }

        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("正在保存...");
        // setCancelable(false) keeps back presses and outside taps from closing the dialog while
        // the task runs.
        builder.setCancelable(false);
        saveDialog = builder.create();
        saveDialog.show();
        // 3. 执行下载（后台线程）
        new HomeDownloadTask(this, song).execute();
    }

    /**
     * 创建歌单后，添加歌曲
     */
    public static void addSongToPlaylist(Context mContext, PlaylistBean playlist, DataBean song) {
        // Playlists are matched by name, not identity. If a stored playlist has the same name, the
        // song goes into that one and the passed object is dropped; otherwise the song is added to
        // the passed playlist and it is appended. Example: stored [A, B] with incoming B adds the
        // song to the stored B and still leaves two playlists.
        if (playlist != null) {
            try {
                // The whole list is loaded, changed in memory and written back in one
                // savePlaylists call at the end.
                ArrayList<PlaylistBean> playlists = ToastUtil.loadPlaylists(mContext);
                boolean isExist = false;
                // 检查歌单是否已存在
                for (int i = 0; i < playlists.size(); i++) {
                    PlaylistBean pl = playlists.get(i);
                    if (pl.getName().equals(playlist.getName())) {
                        isExist = true;
                        // contains uses the song's equals, so a song already in the playlist is
                        // not added twice.
                        if (!pl.getSongList().contains(song)) {
                            pl.addSong(song);
                        }
                        // pl is the element just fetched, so this set writes back the same
                        // reference.
                        playlists.set(i, pl); // 更新列表
                        break;
                    }
                }
                if (!isExist) {
                    playlist.addSong(song); // 添加歌曲到歌单
                    playlists.add(playlist);
                }
                ToastUtil.savePlaylists(mContext, playlists);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("添加失败：" + e.getMessage());
            }
        } else {
            ToastUtil.show("添加失败：歌单/歌曲信息为空");
        }
    }

    /**
     * 统一标题：去首尾空白 + 转小写 + 去括号内容 + 去空格 + 去引号
     */
    public static String normalizeTitle(String title) {
        // Order matters: lowercase first, then drop bracketed parts, then whitespace, then curly
        // quotes. Example: " Hello (Live) World " becomes "hello (live) world", then "hello
        // world", then "helloworld". A null title throws, which is why filterSongsByTitle skips
        // null titles.
        return title.trim().toLowerCase(Locale.ROOT)
                .replaceAll("\\(.*?\\)", "") // 去掉括号
                .replaceAll("（.*?）", "") // 去掉中文括号
                .replaceAll("\\s+", "")      // 去掉空格
                .replaceAll("“|”", "");
    }


    /**
     * Category titles are compared after normalizeTitle on both sides, so case, spacing and
     * bracketed suffixes in server titles do not prevent a match.
     */
    public static final String[] SAD_SONGS = {
            "寂寞银河系念如星辰", "沦陷", "背叛", "到时说爱我", "假装快乐", "离开我的依赖",
            "来不及对不起", "猜不透", "戒烟", "下完这场雨", "最初的记忆", "七月七日晴",
            "大眠", "我会好好的", "用情", "白狐", "别怕我伤心"
    };

    public final static String[] RELAX_SONGS = {
            "遐想银河系", "YOU-OOH", "半点心", "千禧", "坏女孩", "梦醒时分", "太想爱你", "我们的爱", "犯错"
    };

    public static final String[] MOTIVATION_SONGS = {
            "征途星河", "孤勇者", "搀扶", "走进新时代", "笑红尘", "我爱世界"
    };


    public static final String[] HAPPY_SONGS = {
            "陪你", "没什么大不了", "走走", "野狼 disco", "诺言"
    };

    /**
     * 跳转到分类排行榜页面
     */
    public static void openCategory(HomeFragment fragment, int type) {
        // Returns early when the list has not loaded, so the branches below can read songs without
        // further checks.
        if (fragment.songs == null || fragment.songs.isEmpty()) {
            ToastUtil.show("暂无歌曲数据，无法跳转");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ArrayList<DataBean> hotSongList = new ArrayList<>();
        // 根据类型筛选歌曲数据提供数据
        if (type >= 0 && type <= 3) {
            hotSongList = new ArrayList<>();
            Random random = new Random();
            int totalSize = fragment.songs.size();
            // With 10 or fewer songs, all are taken in list order. With more, indexes are drawn
            // until 10 distinct songs are collected, so the order is random.
            if (totalSize <= 10) {
                // 不足10首，全部添加
                hotSongList.addAll(fragment.songs);
            } else {
                // 随机选取10首（不重复）
                while (hotSongList.size() < 10) {
                    int randomIndex = random.nextInt(totalSize);
                    DataBean randomSong = fragment.songs.get(randomIndex);
                    // contains uses equals, so a repeated draw is skipped and the loop draws
                    // again.
                    if (!hotSongList.contains(randomSong)) {
                        hotSongList.add(randomSong);
                    }
                }
            }
        } else if (type >= 4 && type <= 7) {
            switch (type) {
                case 4: // 伤感
                    hotSongList = fragment.filterSongsByTitle(SAD_SONGS);
                    // An empty match list stops here with a toast instead of opening an empty
                    // page.
                    if (hotSongList.isEmpty()) {
                        ToastUtil.show("暂无伤感类型的歌曲数据");
                        return;
                    }
                    break;
                case 5: // 解压
                    hotSongList = fragment.filterSongsByTitle(RELAX_SONGS);
                    if (hotSongList.isEmpty()) {
                        ToastUtil.show("暂无解压类型的歌曲数据");
                        return;
                    }
                    break;
                case 6: // 励志
                    hotSongList = fragment.filterSongsByTitle(MOTIVATION_SONGS);
                    if (hotSongList.isEmpty()) {
                        ToastUtil.show("暂无励志类型的歌曲数据");
                        return;
                    }
                    break;
                case 7: // 开心
                    hotSongList = fragment.filterSongsByTitle(HAPPY_SONGS);
                    if (hotSongList.isEmpty()) {
                        ToastUtil.show("暂无开心类型的歌曲数据");
                        return;
                    }
                    break;
            }

        } else {
            ToastUtil.show("该类型暂未配置");
            return;
        }
        // The chosen list and the type travel in the bundle to RankingsActivity.
        bundle.putSerializable("random_music_list", hotSongList);
        fragment.toClass(RankingsActivity.class,bundle,1);
    }

    /**
     * 根据分类的title筛选歌曲
     */
    public ArrayList<DataBean> filterSongsByTitle(String[] categorySongTitles) {
        // Keeps the server order of songs; the inner break adds each song at most once, even if it
        // matches several targets.
        ArrayList<DataBean> filteredList = new ArrayList<>();
        for (DataBean song : songs) {
            if (song.getTitle() == null) continue;
            String songTitle = normalizeTitle(song.getTitle());
            for (String target : categorySongTitles) {
                // Targets are normalized again for every song, so n songs and m titles cost n × m
                // normalizations.
                String targetTitle = normalizeTitle(target);
                if (songTitle.equals(targetTitle)) {
                    filteredList.add(song);
                    break;
                }
            }
        }

        return filteredList;
    }


    /**
     * Writes the loaded list into the fragment's fields; the static nested class reaches the
     * fragment only through this reference.
     */
    static class SongListCallback extends GenericsCallback<MusicBean> {

        public final HomeFragment fragment;

        public SongListCallback(HomeFragment fragment, ResponseConverter listener) {
            super(listener);
            this.fragment = fragment;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Both paths close the loading dialog shown in initData before doing anything else.
            fragment.dissmiss();
            ToastUtil.show(e.getMessage());
        }

        @Override
        public void onResponse(MusicBean response, int id) {
            fragment.dissmiss();
            // Success needs the string code "0" and a non-empty list; a missing or empty list
            // counts as no data.
            if ("0".equals(response.getCode()) && response.getData() != null && !response.getData().isEmpty()) {
                fragment.songs = response.getData();
                // The first song becomes both selected and current, and fills the bottom bar
                // before the list is built.
                fragment.selectedSong = fragment.songs.get(0);
                fragment.currentSong = fragment.selectedSong;
                // MusicCache also receives the loaded list.
                MusicCache.setMainMusicList(fragment.songs);
                fragment.showSongInfo(fragment.selectedSong);
                HomeFragment.initRecycler(fragment);
            } else {
                ToastUtil.show("暂无歌曲数据");
            }
        }
    }
}
