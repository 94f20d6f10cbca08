/*
 * Sends a form POST through one shared OkHttpClient and hands the outcome to a GenericsCallback on
 * the main thread. Building the form and enqueuing happen in execute. Parsing runs on OkHttp's
 * background thread. onResponse and onError are posted to the main Looper. A failed connection, a
 * non-success status and a parse error all reach onError.
 */
package com.hfd.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST: request(url, params).build().execute(callback). The answer reaches the callback
 * on the main thread.
 */
public class FormRequest {
    /**
     * One client is shared by all requests, so its connection pool and threads are reused.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String url;
    public final Map<String, ?> params;

    public FormRequest(String url, Map<String, ?> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Returns the same object, so request(...).build().execute(...) reads as a chain.
     */
    public FormRequest build() {
        return this;
    }

    public <T> void execute(final GenericsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        // With null params the form body is empty.
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Each value is sent as its String.valueOf text, so a null value is sent as
                // "null".
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The 0 passed to onError is a constant, the same for every request.
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including when parse
                // throws.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so it goes to onError like a
                        // network failure.
                        throw new IOException("request failed, response's code is : " + r.code());
                    }
                    // parse runs on OkHttp's thread, so it must not touch views.
                    T result = callback.parse(r.body().string());
                    mainHandler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
