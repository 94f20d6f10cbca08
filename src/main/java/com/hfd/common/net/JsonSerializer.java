/*
 * Implements ResponseConverter with Gson, turning a body into the requested Type. The kind passed
 * to the constructor is only stored; convert never reads it.
 */
package com.hfd.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The JSON converter (kind 0), on Gson.
 */
public class JsonSerializer implements ResponseConverter {
    public final int kind;
    /**
     * One Gson per serializer, reused for every convert call.
     */
    public final Gson gson = new Gson();

    public JsonSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(String body, Type type) {
        // A malformed body makes Gson throw, and the exception leaves through
        // GenericsCallback.parse.
        return gson.fromJson(body, type);
    }
}
