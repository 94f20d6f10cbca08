/*
 * Playlist screen: shows the recent-play and favourite counts plus a list of user playlists loaded
 * from storage, and routes taps to list screens and dialogs. Data is reread rather than cached.
 * refreshPlaylists reloads and rebinds the list, and the count methods reread their stores, on
 * resume and after a successful create or edit result. Static helpers take the fragment as an
 * argument so the separate listener classes can call them.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.adapter.PlaylistCardAdapter;
import popup.PopupDialog;
import com.hfd.common.base.BaseFragment;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;
import com.talvalix.ooymusicmianfei.fragment.specail.ListDataActivity;
import app.menu.PlaylistMenuListener;
import popup.DialogBuilder;
import app.player.FavoriteManager;
import app.player.RecentPlayStore;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment {
    public PlaylistCardAdapter adapter;
    public RelativeLayout recentLayout,favoriteLayout,createLayout;
    public RecyclerView playlistView;

    public TextView favoriteCountView,recentCountView;

    @Override
    public int setLayout() {
        return R.layout.f_playlist;
    }

    @Override
    public void initClick() {
        // Action numbers must match PlaylistClickListener's switch: 0 recent, 1 favourites, 2
        // create.
        recentLayout.setOnClickListener(new PlaylistClickListener(this, 0));
        favoriteLayout.setOnClickListener(new PlaylistClickListener(this, 1));
        createLayout.setOnClickListener(new PlaylistClickListener(this, 2));

    }

    @Override
    public void initData() {
        refreshPlaylists();
        updateFavoriteCount();
        updateRecentCount();
    }

    @Override
    public void initView() {
        // Views are looked up before the count updates below, which write into the count views.
        recentLayout = (RelativeLayout) fvbi(R.id.d_recent_play_layout);
        favoriteLayout = (RelativeLayout) fvbi(R.id.d_favorite_layout);
        createLayout = (RelativeLayout) fvbi(R.id.d_create_play_list_layout);

        TextView randomPlay = (TextView) fvbi(R.id.img_random_play);
        TextView sortPlay = (TextView) fvbi(R.id.img_sort_play);
        playlistView = (RecyclerView) fvbi(R.id.grid_playlists);
        favoriteCountView = (TextView) fvbi(R.id.d_favorite_count);
        recentCountView = (TextView) fvbi(R.id.d_recent_count);
        updateFavoriteCount();
        updateRecentCount();
        playlistView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The adapter must exist before refreshPlaylists, which fills it.
        adapter = new PlaylistCardAdapter();
        refreshPlaylists();
        playlistView.setAdapter(adapter);
        // Two separate instances of the same listener class: row taps open a playlist, and
        // child-view taps may show the delete menu.
        adapter.setOnItemClickListener(new PlaylistItemListener(this));
        adapter.setOnItemChildClickListener(new PlaylistItemListener(this));
    }

    public static void showCreateDialog(PlaylistFragment fragment) {
        // Dialog kind 3 is shown first and its callback attached right after. The callback
        // receives both the fragment and the builder.
        DialogBuilder dialogBuilder = new DialogBuilder(fragment.mContext, 3);
        Dialog dialog = dialogBuilder.dialog;
        if (dialog != null) {
            dialog.show();
        }
        dialogBuilder.callback = new PopupDialog(fragment, dialogBuilder);
    }

    public final void refreshPlaylists() {
        // Reloaded on each call, so changes made on other screens show up without this fragment
        // tracking them.
        List<PlaylistBean> playlists = ToastUtil.loadPlaylists(this.mContext);
        if (playlists != null) {
            for (PlaylistBean p : playlists) {
                // The song count is recomputed from the stored song list before binding, and a
                // null list counts as 0.
                if (p.getSongList() != null) {
                    p.setSongCount(p.getSongList().size());
                } else {
                    p.setSongCount(0);
                }
            }
        }
        adapter.setList(playlists);
        adapter.notifyDataSetChanged();
    }

    public final void updateFavoriteCount() {
        final int favoriteCount = FavoriteManager.getFavorites(this.mContext).size();
        favoriteCountView.setText(favoriteCount + "首");
    }

    public final void updateRecentCount() {
        RecentPlayStore recentPlayStore = RecentPlayStore.getInstance(mContext);
        final int recentCount = recentPlayStore.getRecent().size();
        recentCountView.setText(recentCount + "首");
    }

    public static void showPlaylistMenu(PlaylistFragment fragment, View v, int position) {
        // Only taps on the delete child view do anything; any other child view is ignored.
        if (v.getId() != R.id.item_delete) {
            return;
        }
        // The list is reloaded and the position checked against it, so the index is tested against
        // the current stored data.
        List<PlaylistBean> playlists = ToastUtil.loadPlaylists(fragment.mContext);
        if (playlists == null || position >= playlists.size()) {
            return;
        }

        PopupDialog popupDialog = new PopupDialog(fragment.mContext, true);
        Dialog dialog = (Dialog) popupDialog.dialog;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The menu listener receives this freshly loaded list and the index, with mode 3.
        popupDialog.callback = new PlaylistMenuListener(fragment, position, playlists,3);
    }

    public static void openRecentPlay(PlaylistFragment fragment) {
        final ArrayList<MusicBean.DataBean> recentList = RecentPlayStore.getInstance(fragment.mContext).getRecent();
        // An empty history shows a toast instead of opening an empty list.
        if (recentList.isEmpty()) {
            Toast.makeText(fragment.mContext, "暂无最近播放记录", Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "最近播放");
        // The list goes in as Serializable, so the receiving screen gets the songs themselves, not
        // just a title.
        bundle.putSerializable("music_list", recentList); // 转序列化List传递
        fragment.toClass(ListDataActivity.class, bundle);
    }

    public static void openPlaylist(PlaylistFragment fragment, int position) {
        List<PlaylistBean> playlists = ToastUtil.loadPlaylists(fragment.mContext);
        // Out-of-range positions are ignored rather than throwing.
        if (playlists == null || position >= playlists.size()) {
            return;
        }

        PlaylistBean playlist = playlists.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("title", playlist.getName());
        fragment.toClass(ListDataActivity.class, bundle);
    }

    /**
     * Gives other classes access to the fragment's context.
     */
    public static Context getFragmentContext(PlaylistFragment fragment) {
        return fragment.mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return;

        // 1003 and 1004 both reload the playlists and the favourite count and differ only in the
        // toast text. The recent count is not refreshed here.
        if (requestCode == 1003 || requestCode == 1004) {
            refreshPlaylists();
            updateFavoriteCount();
            String action = requestCode == 1003 ? "歌单已创建" : "歌单已修改";
            Toast.makeText(this.mContext, action, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the screen in step with changes made on other screens.
        refreshPlaylists();
        updateFavoriteCount();
        updateRecentCount();
    }
}
