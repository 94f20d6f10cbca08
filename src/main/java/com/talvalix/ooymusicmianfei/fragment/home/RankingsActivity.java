/*
 * Lists the songs of one ranking or mood category passed in by intent, and lets the user play them
 * in PlayActivity or start a save through RankingDownloadTask. init registers a
 * RankingPlayCallback with the shared MusicPlayerManager, and onDestroy removes it again. init
 * also wires the back and play-all buttons to RankingsClickListener and the rows' child taps to
 * RankingItemClickListener. A granted storage permission reruns downloadSong with
 * downloadPosition. Returning from PlayActivity syncs the play state, the position and the
 * highlighted row.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.adtakubase.inter.nativ.IAdNativeView;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.databinding.ActivityRankingsBinding;

import java.io.Serializable;
import java.util.List;

import app.music.adapter.MusicPlayingAdapter;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.player.MusicPlayerManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import util.ToastUtil;
import storage.PermissionChecker;

public class RankingsActivity extends BaseBindActivity<ActivityRankingsBinding> implements PermissionCallback, IAdInsertView, IAdNativeView {
    /**
     * This is a raw list filled from the random_music_list extra. Its elements are cast to
     * MusicBean.DataBean wherever they are read.
     */
    public List playList;
    public MusicPlayerManager musicPlayer;
    /**
     * Kept in a field so onDestroy can remove the same listener instance from the player.
     */
    public RankingPlayCallback playerListener;
    public MusicBean.DataBean currentSong;

    /**
     * The list PlayActivity hands back on request 1001; currentSong is taken from it by index.
     */
    public List returnedPlayList;
    /**
     * The song index to save once storage permission is granted; onPermissionGranted passes it to
     * downloadSong.
     */
    public int downloadPosition;
    /**
     * The non-cancelable dialog that downloadSong shows while saving.
     */
    public AlertDialog progressDialog;

    @Override
    public final void init() {
        musicPlayer = MusicPlayerManager.getInstance();
        playerListener = new RankingPlayCallback(this);
        musicPlayer.addStateListener(playerListener);

        mBinding.ivBack.setOnClickListener(new RankingsClickListener(this, 0));
        mBinding.ivActivityBf.setOnClickListener(new RankingsClickListener(this, 1));

        Intent intent = getIntent();
        if (intent != null ) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int type = intent.getIntExtra("type", 0);
                playList = (List) intent.getSerializableExtra("random_music_list");
                // Types 0 to 3 are ranking lists with the 排行榜 header, and types 4 to 6 are mood
                // lists with the 分类歌单 header. Any other value, such as 7 or -1, shows the 开心 mood
                // list.
                if (type == 0) { //飙升榜
                    mBinding.ivTopLogo.setImageResource(R.mipmap.rank_biaosheng);
                    mBinding.tvTitle.setText("飙升榜");
                    mBinding.tvTopTitle.setText("排行榜");
                } else if (type == 1) { //新歌榜
                    mBinding.ivTopLogo.setImageResource(R.mipmap.rank_xinge);
                    mBinding.tvTitle.setText("新歌榜");
                    mBinding.tvTopTitle.setText("排行榜");
                } else if (type == 2) { //热歌榜
                    mBinding.ivTopLogo.setImageResource(R.mipmap.rank_rege);
                    mBinding.tvTopTitle.setText("排行榜");
                    mBinding.tvTitle.setText("热歌榜");
                } else if (type == 3) {//怀旧榜
                    mBinding.ivTopLogo.setImageResource(R.mipmap.rank_huaijiu);
                    mBinding.tvTitle.setText("怀旧榜");
                    mBinding.tvTopTitle.setText("排行榜");
                } else if (type == 4) { //伤感
                    mBinding.ivTopLogo.setImageResource(R.mipmap.mood_shanggan);
                    mBinding.tvTitle.setText("伤感");
                    mBinding.tvTopTitle.setText("分类歌单");

                } else if (type == 5) { //解压
                    mBinding.ivTopLogo.setImageResource(R.mipmap.mood_jieya);
                    mBinding.tvTitle.setText("解压");
                    mBinding.tvTopTitle.setText("分类歌单");
                } else if (type == 6) { //励志
                    mBinding.ivTopLogo.setImageResource(R.mipmap.mood_lizhi);
                    mBinding.tvTitle.setText("励志");
                    mBinding.tvTopTitle.setText("分类歌单");
                } else { //开心
                    mBinding.ivTopLogo.setImageResource(R.mipmap.mood_kaixin);
                    mBinding.tvTitle.setText("开心");
                    mBinding.tvTopTitle.setText("分类歌单");
                }
            }
        }

        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; setList below fills it from playList.
        BaseQuickAdapter adapter = new MusicPlayingAdapter(R.layout.item_ranking_song, null);
        // Only taps on these child views reach the listener set a few lines below.
        adapter.addChildClickViewIds(R.id.iv_more, R.id.ll_item, R.id.item_play_status);
        adapter.setList(playList);
        mBinding.rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new RankingItemClickListener(this));

        // Shows the song count, for example 20首 for a 20-song list.
        mBinding.tvNum.setText(playList.size() + "首");

        initInsert(AdIds.AD_INTERSTITIAL_RANKING);
        initNative(AdIds.AD_NATIVE_RANKING);
    }

    /**
     * Redraws the list after a change in play state. notifyDataSetChanged rebinds every row, and
     * the lookup then also marks as changed the first row that equals currentSong.
     */
    public final void refreshCurrentItem() {
        if (mBinding.rv.getAdapter() == null) return;

        // 刷新列表
        mBinding.rv.getAdapter().notifyDataSetChanged();

        if (currentSong != null && playList != null) {
            int pos = -1;
            for (int i = 0; i < playList.size(); i++) {
                MusicBean.DataBean bean = (MusicBean.DataBean) playList.get(i);
                if (bean.equals(currentSong)) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                mBinding.rv.getAdapter().notifyItemChanged(pos);
            }
        }
    }


    //执行下载任务
    public final void downloadSong(int position) {
        // position must lie in 0..size-1. The value -1 means unset and is rejected with a toast,
        // as is any index past the end.
        if (position == -1 || playList == null || position >= playList.size()) {
            ToastUtil.show("无效的歌曲信息");
            return;
        }

        MusicBean.DataBean song = (MusicBean.DataBean) playList.get(position);
        if (song == null || song.getMusic() == null) {
            ToastUtil.show("歌曲地址无效");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        // Kept in a field so that code outside this method can dismiss it.
        progressDialog = builder.create();
        progressDialog.show();

        // 启动异步下载任务
        RankingDownloadTask task = new RankingDownloadTask(this, song);
        task.execute();
    }

    public final void playSong(MusicBean.DataBean song, int position) {
        // A null song or an empty list gets a toast, and no screen is started.
        if (song == null || playList == null || playList.isEmpty()) {
            ToastUtil.show("暂无歌曲可播放");
            return;
        }

        // PlayActivity receives the whole list and the index. Request code 1001 routes its result
        // to the sync branch of onActivityResult.
        Intent intent = new Intent(this, PlayActivity.class);
        // 传递当前歌曲列表
        intent.putExtra("music_list", (Serializable) playList);
        // 传递当前播放位置
        intent.putExtra("current_position", position );
        // 传递播放状态
        intent.putExtra("is_playing", true);
        startActivityForResult(intent, 1001);

        // Sets an enter animation by resource id and no exit animation.
        overridePendingTransition(2130772063, 0);
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        // Only the storage request code retries the save; other codes are ignored.
        if (requestCode == PermissionChecker.REQUEST_CODE) {
            downloadSong(downloadPosition);
        }
    }

    @Override
    public final void onPermissionDenied() {}


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: the sheet's 新建歌单 made a playlist for a song (see PlayActivity.addToNewPlaylist).
        if (resultCode == RESULT_OK && data != null && requestCode == 1002) {
            PlayActivity.addToNewPlaylist(this, data);
        }
        // An OK result with data for request 1001 syncs the player. A cancelled return leaves the
        // player and the UI untouched.
        if (resultCode == RESULT_OK && data != null && requestCode == 1001) {
            // 获取返回的播放状态
            boolean isPlaying = data.getBooleanExtra("is_playing", false);
            int playProgress = data.getIntExtra("play_progress", 0);

            // 获取返回的播放列表数据
            returnedPlayList = (List) data.getSerializableExtra("music_list");
            int position = data.getIntExtra("current_position", 0);

            // 判断当前播放的歌曲
            if (returnedPlayList != null && returnedPlayList.size() > position) {
                currentSong = (MusicBean.DataBean) returnedPlayList.get(position);
            }

            // Only a mismatch acts: the player resumes or pauses to match what PlayActivity
            // reported. When the states already match, the player is left alone.
            if (isPlaying && !musicPlayer.isPlaying()) {
                musicPlayer.resume();
            } else if (!isPlaying && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }

            // 设置播放进度
            if (playProgress > 0) {
                musicPlayer.seekTo(playProgress);
            }

            // 刷新当前播放项显示
            refreshCurrentItem();

            // 更新 UI 状态
            if (mBinding.ivActivityBf != null) {
                // The header button shows the pause image while playing and the play image
                // otherwise.
                mBinding.ivActivityBf.setImageResource(isPlaying ? R.mipmap.player_pause : R.mipmap.player_play);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playerListener != null) {
            // Removes the listener directly from stateListeners, pairing the addStateListener call
            // in init, so the shared player drops this activity's callback.
            musicPlayer.stateListeners.remove(playerListener);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper with this activity as the PermissionCallback.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

}
