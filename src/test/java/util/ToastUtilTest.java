/*
 * Checks two ToastUtil services: that savePlaylists and loadPlaylists give back a saved playlist
 * whole, and that request sends a call aimed at the fixed remote host to the base named by the
 * ooy.server.base system property. Each test gets its own BackendServer, started with the test
 * instance. The network tests hand a Result callback to the built call and block in await until
 * onResponse or onError has fired. tearDown clears the property so a base set by one test does not
 * leak into the next.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonSerializer;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import com.talvalix.ooymusicmianfei.fragment.home.OnlineTestBase;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts its own server on a
     * free port.
     */
    BackendServer server = BackendServer.start();

    @After
    public void tearDown() {
        System.clearProperty("ooy.server.base");
        server.stop();
    }

    @Test
    public void savedPlaylistsReadBackWhole() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A non-ASCII name and a content Uri check that both survive the save and load.
        PlaylistBean p = new PlaylistBean("跑步", Uri.parse("content://media/1"));
        // The song is built from JSON so that only the fields the assertions read are set.
        p.addSong(new Gson().fromJson("{\"music\":\"m1\",\"title\":\"歌\",\"singer\":\"s\",\"songTime\":\"03:00\"}", MusicBean.DataBean.class));
        ToastUtil.savePlaylists(ctx, Collections.singletonList(p));
        List<PlaylistBean> back = ToastUtil.loadPlaylists(ctx);
        assertEquals(1, back.size());
        assertEquals("跑步", back.get(0).getName());
        assertEquals(Uri.parse("content://media/1"), back.get(0).getCoverUri());
        assertEquals(1, back.get(0).getSongCount());
        assertEquals("歌", back.get(0).getSongList().get(0).getTitle());
        assertEquals("03:00", back.get(0).getSongList().get(0).getSongTime());
    }

    /**
     * Keeps whichever of the response or the error arrives; await returns once either field is
     * set.
     */
    static class Result extends GenericsCallback<MusicBean> {
        MusicBean bean;
        Exception error;

        Result() { super(new JsonSerializer(0)); }

        @Override public void onError(Call call, Exception e, int id) { error = e; }

        @Override public void onResponse(MusicBean response, int id) { bean = response; }

        Result await() {
            OnlineTestBase.waitFor(() -> bean != null || error != null);
            return this;
        }
    }

    @Test
    public void requestGoesToConfiguredBaseAndItsJsonReachesOnResponse() throws Exception {
        // The request URL keeps the remote host, so this passes only if request swaps the scheme
        // and host for the property's base and keeps the path the server answers.
        System.setProperty("ooy.server.base", server.baseUrl());
        Result r = new Result();
        ToastUtil.request("http://203.0.113.10/android-api/music/loadMusicList", Collections.singletonMap("k", "v"))
                .build().execute(r);
        r.await();
        assertEquals("0", r.bean.getCode());
        assertEquals("沦陷（Live版）", r.bean.getData().get(0).getTitle());
    }

    @Test
    public void failingServerReachesOnError() throws Exception {
        System.setProperty("ooy.server.base", server.fail("/android-api/music/loadMusicList").baseUrl());
        Result r = new Result();
        // A null parameter map must be accepted too.
        ToastUtil.request("http://203.0.113.10/android-api/music/loadMusicList", null).build().execute(r);
        assertNotNull(r.await().error);
        // The property still names this server's port, so the next request hits a closed port.
        server.stop();
        // Nothing listens any more: the refused connection is an error too.
        Result refused = new Result();
        ToastUtil.request("http://203.0.113.10/android-api/music/loadMusicList", null).build().execute(refused);
        assertNotNull(refused.await().error);
    }
}
