package app.image.decode;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's type and orientation from its header.
 */
public interface ImageHeaderParser {
    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer buffer) throws IOException;

    /**
     * Returns the EXIF orientation, or -1 when it is unknown.
     */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
