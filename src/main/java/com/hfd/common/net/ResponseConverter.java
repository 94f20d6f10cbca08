/*
 * Declares the single conversion step that GenericsCallback.parse calls and JsonSerializer
 * implements; any Exception it throws reaches the caller.
 */
package com.hfd.common.net;

import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the given type.
 */
public interface ResponseConverter {
    Object convert(String body, Type type) throws Exception;
}
