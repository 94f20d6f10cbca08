/*
 * Adapter listener for playlist rows. Tapping a row opens that playlist, and tapping a child view
 * hands the view and position to showPlaylistMenu, which acts only for the delete button.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.callback.OnItemClickListener;

public final class PlaylistItemListener implements OnItemClickListener, OnItemChildClickListener {
    public final PlaylistFragment fragment;

    public PlaylistItemListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PlaylistFragment.showPlaylistMenu(fragment, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PlaylistFragment.openPlaylist(fragment, position);
    }
}
