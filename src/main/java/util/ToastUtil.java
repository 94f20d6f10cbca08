/*
 * Gathers three static helpers: a toast callable from any thread, building form POST requests with
 * a replaceable server base, and reading and writing the playlist list as JSON in a private
 * SharedPreferences file. Playlists are always written whole, so a change means load, modify and
 * save back.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hfd.common.net.FormRequest;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Toasts, the server request entry and the stored playlists.
 */
public class ToastUtil {
    public static final String SERVER = "http://203.0.113.10";
    public static final String PREFS = "playlists";
    public static final String KEY_PLAYLISTS = "playlist_list";

    public static void show(String msg) {
        // Toasts are made on the main looper; other threads repost this same call there, where it
        // takes the first branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(LCAppcation.appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
        }
    }

    /** The url with its server part replaced by the system property ooy.server.base when set. */
    public static String serverUrl(String url) {
        String base = System.getProperty("ooy.server.base");
        // Only URLs starting with SERVER are rewritten: SERVER + "/api/x" becomes base + "/api/x";
        // any other URL, or an unset or empty base, returns the url unchanged.
        if (base != null && !base.isEmpty() && url != null && url.startsWith(SERVER)) {
            return base + url.substring(SERVER.length());
        }
        return url;
    }

    /** A form POST of params to url (after serverUrl); build().execute(callback) sends it. */
    public static FormRequest request(String url, Map<String, ?> params) {
        return new FormRequest(serverUrl(url), params);
    }

    /** The saved playlists, an empty list when none are saved. */
    public static ArrayList<PlaylistBean> loadPlaylists(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PLAYLISTS, null);
        // A missing key skips Gson; stored text that parses to null, such as "null", also ends up
        // as an empty list.
        ArrayList<PlaylistBean> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<PlaylistBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void savePlaylists(Context context, List<PlaylistBean> playlists) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes in the background, so the call returns before the data reaches disk.
        sp.edit().putString(KEY_PLAYLISTS, new Gson().toJson(playlists)).apply();
    }
}
