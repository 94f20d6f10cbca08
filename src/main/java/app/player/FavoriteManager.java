/*
 * Stores favorite songs as one Gson JSON array in private SharedPreferences. Every call reads and
 * parses the whole stored list again, and each change writes the whole list back. Membership uses
 * the song's equals, so duplicates are skipped and only an equal entry is removed.
 */
package app.player;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;

/**
 * The "我的喜欢" songs, kept in SharedPreferences and matched by music URL.
 */
public class FavoriteManager {
    public static final String PREFS = "favorites";
    public static final String KEY = "favorite_list";

    /**
     * With no stored value, or JSON that parses to null, an empty list comes back. The result is a
     * fresh list, so changing it does not change what is stored.
     */
    public static ArrayList<MusicBean.DataBean> getFavorites(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        ArrayList<MusicBean.DataBean> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<MusicBean.DataBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void addFavorite(Context context, MusicBean.DataBean song) {
        ArrayList<MusicBean.DataBean> list = getFavorites(context);
        // A song already equal to a stored entry is not added again, and nothing is written.
        if (!list.contains(song)) {
            list.add(song);
            save(context, list);
        }
    }

    public static void removeFavorite(Context context, MusicBean.DataBean song) {
        ArrayList<MusicBean.DataBean> list = getFavorites(context);
        // Writes only when an equal entry was actually removed.
        if (list.remove(song)) {
            save(context, list);
        }
    }

    /**
     * Parses the whole stored list on every call.
     */
    public static boolean isFavorite(Context context, MusicBean.DataBean song) {
        return getFavorites(context).contains(song);
    }

    /**
     * apply() writes asynchronously, but the next read through the same preferences already sees
     * the new value.
     */
    static void save(Context context, ArrayList<MusicBean.DataBean> list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(list)).apply();
    }
}
