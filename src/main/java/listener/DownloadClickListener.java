/*
 * Routes one download tap to the screen that owns the list, chosen by kind; any kind other than 1
 * or 2 takes the rankings branch. Each branch first stores the position in that screen's pending
 * field, so the row is still known when the permission result arrives. It then downloads at once
 * or starts the request.
 */
package listener;

import com.talvalix.ooymusicmianfei.fragment.home.HomeFragment;
import com.talvalix.ooymusicmianfei.fragment.home.SongItemClickListener;
import com.talvalix.ooymusicmianfei.fragment.home.HomeSearchActivity;
import com.talvalix.ooymusicmianfei.fragment.home.RankingItemClickListener;
import com.talvalix.ooymusicmianfei.fragment.home.RankingsActivity;

import app.dialog.DownloadListener;
import storage.PermissionChecker;

/**
 * The song sheet's download button: keeps the position, then downloads when the storage permission
 * is held, or asks for it (request 123; the screen downloads on grant).
 * 1: home list (SongItemClickListener), 2: search results (HomeSearchActivity), 3: rankings (RankingItemClickListener).
 */
public final class DownloadClickListener implements DownloadListener {
    /**
     * Untyped owner: a SongItemClickListener for kind 1, the HomeSearchActivity itself for kind 2,
     * a RankingItemClickListener otherwise; a mismatch fails with ClassCastException in
     * onDownload.
     */
    public final Object holder;
    public final int position;
    public final int kind;

    public DownloadClickListener(Object holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onDownload() {
        if (kind == 1) {
            HomeFragment fragment = ((SongItemClickListener) holder).fragment;
            fragment.pendingDownloadIndex = position;
            if (PermissionChecker.hasPermission(fragment.getActivity())) {
                fragment.downloadSong(position);
            } else {
                // Fragment.requestPermissions is used so the result reaches the fragment's own
                // onRequestPermissionsResult; the permission and code match PermissionChecker's.
                fragment.requestPermissions(new String[]{PermissionChecker.PERMISSION}, PermissionChecker.REQUEST_CODE);
            }
        } else if (kind == 2) {
            HomeSearchActivity activity = (HomeSearchActivity) holder;
            activity.pendingPosition = position;
            if (PermissionChecker.hasPermission(activity)) {
                activity.saveMusic(position);
            } else {
                PermissionChecker.requestPermission(activity);
            }
        } else {
            RankingsActivity activity = ((RankingItemClickListener) holder).activity;
            activity.downloadPosition = position;
            if (PermissionChecker.hasPermission(activity)) {
                activity.downloadSong(position);
            } else {
                PermissionChecker.requestPermission(activity);
            }
        }
    }
}
