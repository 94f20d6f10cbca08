/*
 * Runnable with two jobs chosen by kind. Kind 17 queries the search screen's music DAO on the
 * thread that runs it, then posts the results to that screen's uiHandler. Any other kind dismisses
 * the loader's dialog and shows a toast with the failure message, so it must run on the main
 * thread.
 */
package app.player;

import android.widget.Toast;

import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import java.util.List;

/**
 * Local-music work: kind 17 searches the local songs on the search screen's worker thread
 * and hands the matches to the main thread; kind 19 reports a failed local scan on the main thread.
 */
public final class LocalMusicTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public LocalMusicTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 17) {
            SearchActivity activity = (SearchActivity) owner;
            // The DAO query runs on the calling thread. Only showResults is handed to uiHandler.
            List list = activity.musicDao.search((String) arg);
            activity.uiHandler.post(() -> SearchActivity.showResults(activity, list));
        } else {
            BackgroundLoader loader = (BackgroundLoader) owner;
            // The dialog is dismissed only when present; the toast is shown either way.
            if (loader.dialog != null) {
                loader.dialog.dissmiss();
            }
            Toast.makeText(loader.context, "本地音乐加载失败：" + ((Exception) arg).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
