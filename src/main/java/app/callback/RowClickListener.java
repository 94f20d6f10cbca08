/*
 * Reacts to a row tap in a list adapter by kind. Kind 16 builds a SongDetailDialog for the tapped
 * search result and fills in all of its button listeners before showing it. Kind 17 passes the
 * tapped playlist to the sheet's callback and closes the sheet. Any other kind opens PlayActivity
 * with the whole song list and the tapped index.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.fragment.home.HomeSearchActivity;
import com.talvalix.ooymusicmianfei.fragment.home.PlayActivity;
import com.talvalix.ooymusicmianfei.fragment.home.SearchPlayAction;
import com.talvalix.ooymusicmianfei.fragment.home.SearchQueueCallback;
import com.talvalix.ooymusicmianfei.fragment.specail.ListDataActivity;

import java.io.Serializable;

import app.dialog.AddSongDialog;
import app.dialog.SongDetailDialog;
import handler.PlaylistClickHandler;
import listener.DownloadClickListener;

/**
 * Row tap of a list. 16: a search result opens its song sheet; 17: a playlist picked in the
 * add-to-playlist sheet; 18: a playlist's song opens the player at it.
 */
public final class RowClickListener implements OnItemClickListener {
    public final Object owner;
    public final int kind;

    public RowClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter position indexes the owner's own list in each branch, so that list must
        // match the rows the adapter shows.
        if (kind == 16) {
            HomeSearchActivity activity = (HomeSearchActivity) owner;
            MusicBean.DataBean item = activity.searchResults.get(position);
            SongDetailDialog dialog = new SongDetailDialog(activity);
            // Title, singer and cover are filled in before song is set. refreshPlayIcon is called
            // only afterwards, so it sees the tapped song.
            dialog.bindSong(item.getTitle(), item.getSinger(), item.getCover());
            dialog.song = item;
            dialog.refreshPlayIcon();
            // Each dialog button gets a handler bound to this song or position. Kind 2 for
            // downloads and kind 16 for the playlist handler pick their search-screen behavior.
            dialog.playListener = new SearchPlayAction(activity, item);
            dialog.downloadListener = new DownloadClickListener(activity, position, 2);
            dialog.addToQueueListener = new SearchQueueCallback(activity, position);
            dialog.addToPlaylistListener = new PlaylistClickHandler(activity, item, 16);
            // Shown only after every listener is assigned, so no button can be pressed while its
            // listener is still unset.
            dialog.show();
        } else if (kind == 17) {
            AddSongDialog sheet = (AddSongDialog) owner;
            // With no callback set, the pick is dropped, but the sheet still closes.
            if (sheet.callback != null) {
                sheet.callback.onPlaylistSelected(sheet.playlists.get(position));
            }
            sheet.dismiss();
        } else {
            // Every kind other than 16 and 17 lands here, so owner must then be a
            // ListDataActivity.
            ListDataActivity activity = (ListDataActivity) owner;
            Intent intent = new Intent(activity, PlayActivity.class);
            // The whole song list goes into the intent, so its runtime type must be Serializable
            // or the cast fails. The tapped index goes with it as "current_position".
            intent.putExtra("music_list", (Serializable) activity.songs);
            intent.putExtra("current_position", position);
            activity.startActivity(intent);
            // Must follow startActivity to apply: the player slides in from the bottom, and the
            // leaving screen has no animation.
            activity.overridePendingTransition(R.anim.bottom_in, 0);
        }
    }
}
