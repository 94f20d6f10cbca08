package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.ResponseParser;
import com.sun.net.httpserver.HttpServer;
import com.talvalix.ooymusicmianfei.bean.MusicBean;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("ooy.server.base");
        if (server != null) server.stop(0);
    }

    @Test
    public void savedPlaylistsReadBackWhole() {
        Context ctx = RuntimeEnvironment.getApplication();
        PlaylistBean p = new PlaylistBean("跑步", Uri.parse("content://media/1"));
        p.addSong(new Gson().fromJson("{\"music\":\"m1\",\"title\":\"歌\",\"singer\":\"s\",\"songTime\":\"03:00\"}", MusicBean.DataBean.class));
        ToastUtil.savePlaylists(ctx, Collections.singletonList(p));
        List<PlaylistBean> back = ToastUtil.loadPlaylists(ctx);
        assertEquals(1, back.size());
        assertEquals("跑步", back.get(0).getName());
        assertEquals(Uri.parse("content://media/1"), back.get(0).getCoverUri());
        assertEquals(1, back.get(0).getSongCount());
        assertEquals("歌", back.get(0).getSongList().get(0).getTitle());
        assertEquals("03:00", ToastUtil.getPlaylists(ctx).get(0).getSongList().get(0).getSongTime());
    }

    /** Starts a server answering every request with the given status and body; returns what it got. */
    List<String> serve(int status, String body) throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        server.start();
        System.setProperty("ooy.server.base", "http://127.0.0.1:" + server.getAddress().getPort());
        return seen;
    }

    static class Result extends GenericsCallback<MusicBean> {
        MusicBean bean;
        Exception error;

        Result() { super(new ResponseParser(0)); }

        @Override public void onError(Call call, Exception e, int id) { error = e; }

        @Override public void onResponse(MusicBean response, int id) { bean = response; }

        Result await() throws InterruptedException {
            for (int i = 0; i < 200 && bean == null && error == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void requestGoesToConfiguredBaseAndItsJsonReachesOnResponse() throws Exception {
        List<String> seen = serve(200, "{\"code\":\"0\",\"data\":[{\"title\":\"白狐\",\"music\":\"u\"}]}");
        Result r = new Result();
        ToastUtil.request("http://203.0.113.10/android-api/music/loadMusicList", Collections.singletonMap("k", "v"))
                .build().execute(r);
        r.await();
        assertEquals("POST /android-api/music/loadMusicList k=v", seen.get(0));
        assertEquals("0", r.bean.getCode());
        assertEquals("白狐", r.bean.getData().get(0).getTitle());
    }

    @Test
    public void failingServerReachesOnError() throws Exception {
        serve(500, "oops");
        Result r = new Result();
        ToastUtil.request("http://203.0.113.10/x", new java.util.HashMap<String, Object>()).build().execute(r);
        assertNotNull(r.await().error);
        server.stop(0);
        server = null;
        // Nothing listens any more: the refused connection is an error too.
        Result refused = new Result();
        ToastUtil.request("http://203.0.113.10/x", null).build().execute(refused);
        assertNotNull(refused.await().error);
    }
}
