/*
 * Click handler for the three header rows of the playlist screen, with the action chosen at
 * construction: 0 opens recent plays, 1 opens the liked-songs list, and any other value opens the
 * create-playlist dialog.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.hfd.common.base.BaseFragment;
import com.talvalix.ooymusicmianfei.fragment.specail.ListDataActivity;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistFragment fragment;

    public PlaylistClickListener(PlaylistFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlaylistFragment.openRecentPlay(fragment);
                return;
            case 1:
                // Only a title goes into the bundle, unlike openRecentPlay, which also passes the
                // songs.
                BaseFragment fragmentInstance = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的喜欢");
                fragmentInstance.toClass(ListDataActivity.class, bundle);
                return;
            default:
                PlaylistFragment.showCreateDialog(fragment);
                return;
        }
    }
}
