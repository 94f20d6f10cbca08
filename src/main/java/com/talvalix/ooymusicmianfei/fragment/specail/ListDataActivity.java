/*
 * Shows the songs of one named list in a RecyclerView. The title extra picks the source: two fixed
 * names read the recent-play store or the favorites, and any other name is looked up among the
 * stored playlists. The songs end up copied into the songs field and copied again into the
 * adapter, so the activity, the adapter and the source never hold the same list object.
 */
package com.talvalix.ooymusicmianfei.fragment.specail;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.HeaderClickListener;
import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.databinding.ActivityListDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.PlayQueueAdapter;
import app.player.FavoriteManager;
import app.player.RecentPlayStore;
import util.ToastUtil;
import app.callback.RowClickListener;

public class ListDataActivity extends BaseBindActivity<ActivityListDataBinding> implements IAdInsertView {
    public List songs;
    public PlayQueueAdapter adapter;
    public int index;
    public String playlistName;
    public static final int defaultValue = 0;

    @Override
    public final void init() {
        mBinding.ivBack.setOnClickListener(new HeaderClickListener(this, 2));
        Intent intent = getIntent();
        playlistName = intent.getStringExtra("title");

        // Without a title there is nothing to look up, so the screen closes at once; the return
        // keeps the rest of init from running.
        if(playlistName==null||playlistName.isEmpty()){

            Toast.makeText(this,"歌单名称为空",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mBinding.tvTitle.setText(playlistName);
        mBinding.rvSongList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayQueueAdapter();
        mBinding.rvSongList.setAdapter(adapter);
        adapter.setOnItemClickListener(new RowClickListener(this, 18));


        // Default empty list, kept when no stored playlist has the given name.
        songs=new ArrayList();
        if ("最近播放".equals(playlistName)){

            songs= RecentPlayStore.getInstance(this).getRecent();

        } else if ("我的喜欢".equals(playlistName)) {
            ArrayList favorites = FavoriteManager.getFavorites(this);
            if (favorites == null){
                favorites=new ArrayList<>();
            }
            songs =favorites ;

        } else {
            // The first playlist whose name matches is used, and a null song list becomes an empty
            // one.
            for (Object item : ToastUtil.loadPlaylists(this)) {
                PlaylistBean playlist = (PlaylistBean) item;
                if (playlist.getName().equals(playlistName)) {
                    if(playlist.getSongList() == null) {
                        songs=new ArrayList<>();
                    }else{
                        songs= playlist.getSongList();
                    }
                    break;
                }
            }
        }


        // songs keeps a private copy and the adapter gets a separate one before the full refresh.
        songs=new ArrayList(songs);
        adapter.setList(new ArrayList(songs));

        adapter.notifyDataSetChanged();

        initInsert(AdIds.AD_INTERSTITIAL_LIST);
    }

}
