package com.hfd.common.net;

/**
 * The JSON converter under the name the home list request uses.
 */
public class ResponseParser extends JsonSerializer {
    public ResponseParser(int kind) {
        super(kind);
    }
}
