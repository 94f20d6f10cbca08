/*
 * Bottom sheet that lets the user put one song into favourites or into a playlist. The constructor
 * inflates the layout and binds the row list to a PlaylistCardAdapter with its indicator hidden.
 * It fills the list through loadPlaylists, then wires the favourite and new-playlist rows to
 * FavoriteClickListener types 0 and 1 and row taps to a RowClickListener. loadPlaylists replaces
 * the playlists field on each call and refreshes the favourite count label, so it can run again
 * after the stored playlists change.
 */
package app.dialog;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.PlaylistCardAdapter;
import app.player.FavoriteManager;
import util.ToastUtil;
import app.callback.RowClickListener;

public final class AddSongDialog extends BottomSheetDialog {
    public final Context context;
    public final RecyclerView playlistView;
    public final RelativeLayout favoriteButton;
    public final RelativeLayout newPlaylistButton;
    public final TextView countText;

    /**
     * Song being added; it may be null, in which case FavoriteClickListener shows a toast instead
     * of saving.
     */
    public final MusicBean.DataBean song;
    /**
     * Set by the caller after construction; FavoriteClickListener checks it for null before
     * calling onCreatePlaylist.
     */
    public PlaylistCallback callback;
    public final PlaylistCardAdapter adapter;
    public ArrayList<PlaylistBean> playlists;

    public AddSongDialog(Context context, MusicBean.DataBean dataBean) {
        super(context);
        this.context = context;
        this.song = dataBean;

        setContentView(R.layout.dialog_song_to_playlist);

        favoriteButton = (RelativeLayout) findViewById(R.id.rl_collect);
        newPlaylistButton = (RelativeLayout) findViewById(R.id.rl_add_to);
        playlistView = (RecyclerView) findViewById(R.id.list);
        countText = (TextView) findViewById(R.id.type);

        playlistView.setLayoutManager(new LinearLayoutManager(context));
        PlaylistCardAdapter value = new PlaylistCardAdapter();
        adapter = value;
        value.showIndicator = false;
        value.notifyDataSetChanged();
        playlistView.setAdapter(adapter);

        // Must run after the adapter is attached and countText is found, because it fills both of
        // them.
        loadPlaylists();

        favoriteButton.setOnClickListener(new FavoriteClickListener(this, 0));

        newPlaylistButton.setOnClickListener(new FavoriteClickListener(this, 1));

        PlaylistCardAdapter adapter = this.adapter;
        RowClickListener itemClickListener = new RowClickListener(this, 17);
        adapter.setOnItemClickListener(itemClickListener);
    }

    public final void loadPlaylists() {
        List<PlaylistBean> allPlaylists = ToastUtil.loadPlaylists(context);
        this.playlists = new ArrayList<>();

        for (PlaylistBean playlist : allPlaylists) {
            // Drops the favourites playlist by its exact name, so favourites appear only as the
            // separate favourite row. Because the constant comes first in the equals call, a
            // playlist with a null name is kept rather than throwing.
            if (!"我的喜欢".equals(playlist.getName())) {
                this.playlists.add(playlist);
            }
        }
        this.adapter.setList(this.playlists);
        // The count comes from the favourites store through the application context, not from the
        // filtered list; for example, 12 favourites shows "12首".
        countText.setText(FavoriteManager.getFavorites(LCAppcation.appContext).size() + "首");
    }
}
