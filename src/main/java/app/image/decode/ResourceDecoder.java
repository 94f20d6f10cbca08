package app.image.decode;

import java.io.IOException;

import app.image.resource.RecyclableImage;

public interface ResourceDecoder {

    /**
     * Decodes source for the requested width and height.
     */
    RecyclableImage decode(Object source, int width, int height, ImageOptions options) throws IOException;

    /**
     * Lets a caller check whether this decoder accepts source before decoding it.
     */
    boolean handles(Object source, ImageOptions options) throws IOException;
}
