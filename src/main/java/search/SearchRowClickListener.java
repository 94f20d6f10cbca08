/*
 * Reads everything from the host cast to SearchActivity, so host must be that activity. A tap on
 * the play icon hands the whole results list and the position to the adapter and stops. Any other
 * child builds an ArtistDialog from the row's Mp3Bean, with an empty third field, and attaches a
 * PlayItemAction for that row before showing it.
 */
package search;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;
import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import actions.PlayItemAction;
import app.dialog.ArtistDialog;

/**
 * Row child clicks of the local search results: the play icon plays or pauses the row, the other
 * child opens the song's sheet.
 */
public final class SearchRowClickListener implements OnItemChildClickListener {
    public final Object host;
    public final int kind;

    public SearchRowClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchActivity activity = (SearchActivity) host;
        if (view.getId() == R.id.item_play_status) {
            activity.adapter.playAt(activity.results, position);
            return;
        }
        // The element is cast, so results must hold an Mp3Bean at this position.
        Mp3Bean song = (Mp3Bean) activity.results.get(position);
        ArtistDialog dialog = new ArtistDialog(activity);
        dialog.bindSong(song.getName(), song.getSinger(), "");
        // Any kind but 6 (the tab's) makes the play button read this holder's host.
        dialog.action = new PlayItemAction(this, position, 0);
        dialog.show();
    }
}
