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
            HomeFragment f = ((SongItemClickListener) holder).fragment;
            f.pendingDownloadIndex = position;
            if (PermissionChecker.hasPermission(f.getActivity())) {
                f.downloadSong(position);
            } else {
                f.requestPermissions(new String[]{PermissionChecker.PERMISSION}, PermissionChecker.REQUEST_CODE);
            }
        } else if (kind == 2) {
            HomeSearchActivity a = (HomeSearchActivity) holder;
            a.pendingPosition = position;
            if (PermissionChecker.hasPermission(a)) {
                a.saveMusic(position);
            } else {
                PermissionChecker.requestPermission(a);
            }
        } else {
            RankingsActivity a = ((RankingItemClickListener) holder).activity;
            a.downloadPosition = position;
            if (PermissionChecker.hasPermission(a)) {
                a.downloadSong(position);
            } else {
                PermissionChecker.requestPermission(a);
            }
        }
    }
}
