/*
 * Keeps recently played songs, newest first, as one Gson JSON array in private SharedPreferences.
 * Each add reads the whole list, moves the song to the front and writes the whole list back. A
 * single instance bound to the application context is reused across callers.
 */
package app.player;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;

/**
 * Recently played songs, newest first, one entry per music URL, kept in SharedPreferences.
 */
public class RecentPlayStore {
    public static final String PREFS = "recent_play";
    public static final String KEY = "recent_list";
    public static RecentPlayStore instance;
    public final Context context;

    public RecentPlayStore(Context context) {
        this.context = context;
    }

    public static RecentPlayStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance replaces the old one only if the application context changed. The check
        // is not synchronized, so concurrent first calls can each create one.
        if (instance == null || instance.context != app) {
            instance = new RecentPlayStore(app);
        }
        return instance;
    }

    public void add(MusicBean.DataBean song) {
        // A null song is ignored and nothing is written.
        if (song == null) {
            return;
        }
        ArrayList<MusicBean.DataBean> list = getRecent();
        // Removing an equal entry first keeps one entry per song. For example [A, B, C] followed
        // by add(B) gives [B, A, C].
        list.remove(song);
        list.add(0, song);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(list)).apply();
    }

    public ArrayList<MusicBean.DataBean> getRecent() {
        // With no stored value, or JSON that parses to null, an empty list comes back.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        ArrayList<MusicBean.DataBean> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<MusicBean.DataBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
