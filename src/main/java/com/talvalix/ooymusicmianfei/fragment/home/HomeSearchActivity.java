/*
 * Searches the cached main song list by keyword, shows the matches in a list, opens the player on
 * a tapped match and saves a chosen match. search() trims and lowercases the keyword, keeps each
 * song whose title or singer contains it, and stores the matches in searchResults before handing
 * that list to the adapter. playMusic and saveMusic both work from searchResults, so their
 * positions refer to the last search. A granted storage permission resumes saving through
 * pendingPosition, and the save itself runs in MusicDownloadTask behind a blocking dialog.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hfd.common.base.ModeClickListener;
import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.adtakubase.inter.nativ.IAdNativeView;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.MusicCache;
import com.talvalix.ooymusicmianfei.databinding.ActivityHomeSearchBinding;

import app.music.adapter.PlayQueueAdapter;
import app.player.MusicPlayerManager;
import permission.PermissionCallback;
import permission.PermissionHelper;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import storage.PermissionChecker;
import app.callback.HeaderClickListener;
import app.callback.RowClickListener;

public class HomeSearchActivity extends BaseBindActivity<ActivityHomeSearchBinding>
        implements PermissionCallback, IAdInsertView, IAdNativeView {

    public PlayQueueAdapter adapter;
    /**
     * Matches of the last search; it is cleared and refilled in place on each search.
     */
    public ArrayList<MusicBean.DataBean> searchResults;
    public MusicPlayerManager musicManager;

    public List<MusicBean.DataBean> mainMusicList;
    public AlertDialog saveDialog;

    /**
     * Index into searchResults that onPermissionGranted saves once the storage request is granted.
     */
    public int pendingPosition;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void init() {

        mBinding.ivBack.setOnClickListener(new ModeClickListener(this,1));

        // search() reads it again, so a list that the home page loads later is searched too.
        mainMusicList = MusicCache.getMainMusicList();

        musicManager = MusicPlayerManager.getInstance();

        mBinding.tvSs.setOnClickListener(new HeaderClickListener(this,1));
        searchResults = new ArrayList<>();
        mBinding.ssRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayQueueAdapter();
        // Starts empty so the list shows nothing until the first search.
        adapter.setList(new ArrayList<>());
        mBinding.ssRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new RowClickListener(this,16));
        initInsert(AdIds.AD_INTERSTITIAL_SEARCH);
        initNative(AdIds.AD_NATIVE_SEARCH);
    }


    public static void search(HomeSearchActivity activity) {
        // Trimming and lowercasing make the match case-insensitive, e.g. "  Love " becomes "love"
        // and matches the title "Lovely Day".
        String keyword = activity.mBinding.qmSearch.getText().toString().trim().toLowerCase();
        // An empty keyword also clears any earlier results from the list before the prompt toast.
        if (TextUtils.isEmpty(keyword)) {
            activity.searchResults.clear();
            activity.adapter.setList(activity.searchResults);
            Toast.makeText(activity,"请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        
        activity.searchResults.clear();
        // A null cache becomes an empty list, so the loop finds nothing and the not-found toast
        // appears.
        activity.mainMusicList = MusicCache.getMainMusicList() != null ? MusicCache.getMainMusicList() : new ArrayList<>();
        for (MusicBean.DataBean song : activity.mainMusicList) {

            // A null title or singer counts as an empty string, which never contains the non-empty
            // keyword.
            String title = "";
            if (song.getTitle()!=null){
                title = song.getTitle().toLowerCase();
            }

            String singer = "";
            if (song.getSinger()!=null){
                singer = song.getSinger().toLowerCase();
            }

            if (title.contains(keyword) || singer.contains(keyword)) {
                activity.searchResults.add(song);
            }
        }
        
        activity.adapter.setList(activity.searchResults);
        
        if (activity.searchResults.isEmpty()) {
            Toast.makeText(activity,"未找到匹配的歌曲", Toast.LENGTH_SHORT).show();
        }
    }

    public static void playMusic(HomeSearchActivity activity, MusicBean.DataBean data) {
        if (activity.searchResults == null || activity.searchResults.isEmpty()) {
            ToastUtil.show("暂无歌曲可播放");
            return;
        }
        // indexOf compares with equals; if the song is not in the results, playback starts from
        // the first match.
        int position = activity.searchResults.indexOf(data);
        if (position == -1) position = 0;


        Intent intent = new Intent(activity.mContext, PlayActivity.class);
        // The whole result list goes to the player, so next and previous move through the matches.
        // Request code 1001 is not handled in onActivityResult.
        intent.putExtra("music_list", activity.searchResults);
        intent.putExtra("current_position", position);
        activity.startActivityForResult(intent, 1001);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes this as the callback, so onPermissionGranted or onPermissionDenied below receives
        // the outcome.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: the sheet's 新建歌单 made a playlist for a song (see PlayActivity.addToNewPlaylist).
        if (resultCode == RESULT_OK && data != null && requestCode == 1002) {
            PlayActivity.addToNewPlaylist(this, data);
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        if (requestCode == PermissionChecker.REQUEST_CODE) {
            saveMusic(pendingPosition);
        }
    }

    @Override
    public final void onPermissionDenied() {
    }

    public final void saveMusic(int position) {
        // Rejects -1 and positions at or past the end of the current results.
        if (position == -1 || searchResults == null || position >= searchResults.size()) {
            ToastUtil.show("无效的歌曲信息");
            return;
        }

        MusicBean.DataBean music = searchResults.get(position);
        // A song with no music value cannot be downloaded, so it is rejected before the dialog
        // opens.
        if (music == null || music.getMusic() == null) {
            ToastUtil.show("歌曲地址无效");
            return;
        }

        // The dialog cannot be cancelled and is kept in saveDialog, so it stays reachable after
        // this method returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        saveDialog = builder.create();
        saveDialog.show();

        new MusicDownloadTask(this,music).execute();
    }
}
