package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's remote server (http://203.0.113.10): a small HTTP server on 127.0.0.1
 * that tests and the run example start in-process. It answers the app's API calls from the JSON
 * files in its data folder (stubs/backend/data) and serves that folder's audio, covers and pages.
 * "{base}" in the data files is replaced by {@link #baseUrl()} when served.
 */
public class BackendServer {
    public static final File DATA = new File("stubs/backend/data");

    private final File data;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The feedback it has accepted, one form (name -> value) each. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    private BackendServer(File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // API routes: {"code":"0","data":[...]} from a data file (an absent file gives an empty list)
        http.createContext("/android-api/music/loadMusicList", api("catalog.json"));
        http.createContext("/h5/api/tools/groupByType", api("tools.json"));
        http.createContext("/h5/api/feedback/submit", this::feedback);
        // Agreement pages: /h5/agreement/{UserAgreement|PrivacyPolicy|SDKAgreement} from pages/*.html
        http.createContext("/h5/agreement/", this::page);
        // Files: /audio/*.mp3, /cover/*.png, /tools/*.html from the data folder
        http.createContext("/", this::file);
        http.start();
    }

    /** Starts on a free port with the catalog in stubs/backend/data. */
    public static BackendServer start() {
        return start(DATA);
    }

    /** Starts on a free port serving the given data folder (e.g. an empty one: empty lists). */
    public static BackendServer start(File data) {
        try {
            return new BackendServer(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Makes requests for this path (e.g. "/h5/api/tools/groupByType") answer HTTP 500 from now on. */
    public BackendServer fail(String path) {
        failing.add(path);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private HttpHandler api(String dataFile) {
        return ex -> {
            File f = new File(data, dataFile);
            String list = f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "[]";
            JsonObject body = new JsonObject();
            body.addProperty("code", "0");
            body.add("data", JsonParser.parseString(list.replace("{base}", baseUrl())));
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    /** Feedback submit (form POST): an empty content is refused with code 1, any other is kept. */
    private void feedback(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject body = new JsonObject();
        if (form.getOrDefault("content", "").trim().isEmpty()) {
            body.addProperty("code", 1);
            body.addProperty("msg", "反馈内容不能为空");
        } else {
            feedback.add(form);
            body.addProperty("code", 0);
            body.addProperty("msg", "提交成功，感谢您的反馈");
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/agreement/".length());
        File f = new File(data, "pages/" + name + ".html");
        if (!name.matches("\\w+") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(data, path);
        if (!path.matches("/(audio|cover|tools)/[\\w-]+\\.(mp3|png|html)") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getRequestBody().readAllBytes();
        if (failing.contains(ex.getRequestURI().getPath())) {
            code = 500;
            type = "text/plain; charset=utf-8";
            body = "server error".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
