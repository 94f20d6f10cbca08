package app.player;

import android.widget.Toast;

import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import java.util.List;

/**
 * The app's own runnables: kind 17 searches the local songs on the search screen's worker thread
 * and hands the matches to the main thread; kind 19 reports a failed local scan on the main thread.
 */
public final class LocalMusicTask implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public LocalMusicTask(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 17) {
            SearchActivity activity = (SearchActivity) a;
            List list = activity.musicDao.search((String) b);
            activity.uiHandler.post(() -> SearchActivity.showResults(activity, list));
        } else {
            BackgroundLoader loader = (BackgroundLoader) a;
            if (loader.dialog != null) {
                loader.dialog.dissmiss();
            }
            Toast.makeText(loader.context, "本地音乐加载失败：" + ((Exception) b).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
