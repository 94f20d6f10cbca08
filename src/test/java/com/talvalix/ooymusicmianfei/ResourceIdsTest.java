/*
 * Checks that the app's compiled resources still match what its code depends on. Each fixed
 * numeric id in PINNED must resolve to the named type and entry. Every layout XML under
 * src/main/res/layout must also inflate under the theme the application declares. A layout goes
 * through its generated view-binding class when one exists, and through a plain LayoutInflater
 * otherwise. Both tests take the application and its resources from Robolectric's
 * RuntimeEnvironment.
 */
package com.talvalix.ooymusicmianfei;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Every pinned id and the resource it means (the two anim literals in the code cannot be pinned). */
    private static final Object[][] PINNED = {
            {2131035011, "color/privacy_link"},
            {2131231314, "id/item_play_status"},
            {2131232202, "id/tv_home_header"},
            {2131427498, "layout/dialog_song_more"},
            {2131427499, "layout/dialog_song_more_local"},
            {2131427500, "layout/dialog_song_to_playlist"},
            {2131427523, "layout/dialog_storage_tip"},
            {2131427528, "layout/empty_queue"},
            {2131427784, "layout/sheet_play_queue"},
            {2131427785, "layout/item_queue_song"},
            {2131427792, "layout/item_ranking_song"},
            {2131623939, "mipmap/ic_launcher"},
            {2131623941, "mipmap/ic_pause"},
            {2131623942, "mipmap/ic_play"},
            {2131623953, "mipmap/iv_pause"},
            {2131623954, "mipmap/iv_play"},
            {2131623955, "mipmap/rank_biaosheng"},
            {2131623961, "mipmap/play_mode_single"},
            {2131623967, "mipmap/rank_huaijiu"},
            {2131623971, "mipmap/player_pause"},
            {2131623972, "mipmap/player_play"},
            {2131623977, "mipmap/mood_jieya"},
            {2131623978, "mipmap/mood_kaixin"},
            {2131623982, "mipmap/mood_lizhi"},
            {2131623986, "mipmap/rank_rege"},
            {2131623987, "mipmap/like_off"},
            {2131623988, "mipmap/like_on"},
            {2131623991, "mipmap/mood_shanggan"},
            {2131624024, "mipmap/rank_xinge"},
            {2131624025, "mipmap/play_mode_list"},
    };

    @Test
    public void numericIdsResolveToTheirPinnedResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Object[] row : PINNED) {
            int id = (Integer) row[0];
            // The message "id N" points at the failing row. An id that no longer exists makes the
            // Resources name lookups throw instead of producing a mismatch.
            assertEquals("id " + id, row[1], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
    }

    /** Each layout of src/main/res inflates under the manifest's theme; binding layouts go through their binding. */
    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The theme resource id comes from the application info, so ?attr references inside
        // layouts resolve the same way they do in the running app. A bare application context
        // could fail such layouts for want of theme attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        // The path is relative to the working directory, so the test must run from the module
        // folder. listFiles returns null for a missing folder, and requireNonNull turns that into
        // a failure rather than a pass with zero layouts.
        for (File file : Objects.requireNonNull(new File("src/main/res/layout").listFiles())) {
            String name = file.getName().replace(".xml", "");
            // A layout file with no matching R.layout field throws NoSuchFieldException here,
            // outside the try block, and fails the test with that exception.
            int id = R.layout.class.getField(name).getInt(null);
            // Builds the view-binding class name: upper-case the first letter, turn each "_x" in
            // the rest into "X", then append "Binding". For example, "dialog_song_more" gives "D"
            // + "ialogSongMore" + "Binding", which is DialogSongMoreBinding in R's package plus
            // ".databinding".
            String binding = R.class.getPackage().getName() + ".databinding."
                    + Character.toUpperCase(name.charAt(0))
                    + Pattern.compile("_(.)").matcher(name.substring(1)).replaceAll(m -> m.group(1).toUpperCase())
                    + "Binding";
            try {
                try {
                    // Calls the binding's static inflate(LayoutInflater), so the receiver is null.
                    // Inflation errors arrive wrapped in the reflective call's exception.
                    Class.forName(binding).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (ClassNotFoundException notBound) {
                    // Layouts with no binding class inflate against a throwaway FrameLayout with
                    // attachToRoot false. This resolves the root's layout params without adding
                    // the view anywhere.
                    inflater.inflate(id, new FrameLayout(app), false);
                }
            } catch (Exception | Error e) {
                // Catching Error as well as Exception also catches linkage or reflection errors,
                // and every failure is reported with the layout's name.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
