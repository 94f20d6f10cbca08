/*
 * Adds an orientation lookup, driven by decode options, to the file-encoder contract.
 */
package app.image.decode;

import com.bumptech.glide.load.Options;

import codec.FileEncoder;

public interface OrientationReader extends FileEncoder {
    int getOrientation(Options options);
}
