/*
 * Click listener for ArtistDialog. Type 0 forwards the tap to the dialog's PlaylistMenuListener.
 * Any other type uses the dialog's PlayItemAction to open BdPlayActivity with a song list and the
 * current position, then marks that position as playing in the source list's adapter. The action's
 * kind decides where the list and host come from: kind 6 reads a SongListDialog through a
 * LocalRowClickListener, and any other kind reads a SearchActivity through a
 * SearchRowClickListener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import songlist.LocalRowClickListener;
import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;
import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import actions.PlayItemAction;
import menu.PlaylistMenuListener;
import search.SearchRowClickListener;
import songlist.SongListDialog;

public final class SongActionListener implements View.OnClickListener {
    public final int type;
    public final ArtistDialog owner;

    public SongActionListener(ArtistDialog holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                PlaylistMenuListener listener = owner.playlistMenuListener;
                if (listener != null) {
                    listener.onMenuClick();
                }
                break;
            default:
                PlayItemAction action = owner.action;
                int pos;
                // With no action set, this tap does nothing.
                if (action != null) {
                    switch (action.kind) {
                        case 6: {
                            Bundle bundle = new Bundle();
                            // The action target is cast according to kind; a target of the other
                            // listener type throws ClassCastException.
                            LocalRowClickListener holder = (LocalRowClickListener) action.target;
                            bundle.putSerializable("bd_list", holder.dialog.songs);
                            pos = action.position;
                            // The player screen receives the list as "bd_list" and the index as
                            // "current_position"; for example, action position 3 sends 3 and marks
                            // row 3 as playing.
                            bundle.putInt("current_position", pos);
                            SongListDialog fragment = holder.dialog;
                            fragment.toClass(BdPlayActivity.class, bundle);
                            fragment.adapter.setPlayingPosition(pos);
                            break;
                        }
                        default: {
                            Bundle bundle = new Bundle();
                            SearchRowClickListener holder = (SearchRowClickListener) action.target;
                            // The search listener's host is cast to SearchActivity to read its
                            // results, so a host of any other type throws ClassCastException.
                            bundle.putSerializable("bd_list", ((SearchActivity) holder.host).results);
                            pos = action.position;
                            bundle.putInt("current_position", pos);
                            SearchActivity activity = (SearchActivity) holder.host;
                            activity.toClass(BdPlayActivity.class, bundle);
                            activity.adapter.setPlayingPosition(pos);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
