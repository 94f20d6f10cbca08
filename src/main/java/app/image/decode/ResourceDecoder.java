/*
 * Contract for decoders that report whether they can handle a source with given options, and that
 * turn the source into a resource at a requested width and height.
 */
package app.image.decode;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {

    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
