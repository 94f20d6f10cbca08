/*
 * Contract for writing an object to a file with the image library's options.
 */
package codec;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes data into a file; false when it could not.
 */
public interface FileEncoder {
    boolean writeStream(Object data, File file, Options options);
}
