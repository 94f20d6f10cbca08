/*
 * Parses a response body into the type the subclass fixes for T. parse reads that type argument
 * from the runtime class's generic superclass and passes it with the body to the stored
 * ResponseConverter, so the subclass must extend GenericsCallback directly with a concrete type
 * argument. onError and onResponse are left to each subclass; nothing here calls them.
 */
package com.hfd.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * A request callback typed by its subclass: the body is converted to T (the type argument of the
 * subclass) and handed to onResponse on the main thread; failures go to onError there.
 */
public abstract class GenericsCallback<T> {
    /**
     * Set once in the constructor; parse uses it for every body.
     */
    public final ResponseConverter converter;

    public GenericsCallback(ResponseConverter converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    public T parse(String body) throws Exception {
        // For WeatherDayCallback, which extends GenericsCallback<WeatherDay>, this yields
        // WeatherDay. For a subclass of a subclass, the generic superclass is that subclass
        // instead, so the cast or the wrong argument breaks parsing.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The cast is unchecked, so a converter returning another type fails only where the caller
        // first uses T.
        return (T) converter.convert(body, type);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
