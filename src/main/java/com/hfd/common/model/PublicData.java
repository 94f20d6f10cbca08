/*
 * Plain server answer holding a result code and a message, with getters only.
 */
package com.hfd.common.model;

/**
 * A plain server answer: code 0 = ok, msg = what to tell the user.
 */
public class PublicData {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
