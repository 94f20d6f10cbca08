/*
 * Finds an image's type or orientation by asking a list of Glide header parsers in turn and
 * returning the first definite answer. The stream variants make the input markable, mark it once,
 * and reset it after every parser so each parser reads from the same start. Parser order is
 * therefore priority order: the first type other than UNKNOWN, or the first orientation other than
 * -1, wins.
 */
package app.image.decode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderParserUtils {
    @NonNull
    public static ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        // Parsers need mark and reset, so a stream without them is wrapped in a buffered stream
        // that borrows its buffer from the pool. From here on the local variable refers to the
        // wrapper.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // 标记 5MB，每个解析器读取后重置流位置
        is.mark(5242880);
        final int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                ImageType type = parser.getType(is);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Runs even when a parser throws, so the stream is rewound before the exception
                // propagates to the caller.
                is.reset();
            }
        }
        // Reached for an empty parser list, or when every parser answered UNKNOWN.
        return ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageType getType(
            @NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer) throws IOException {
        // A null buffer is treated as an unrecognised image rather than an error.
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }
        final int parsersSize = parsers.size();
        // Unlike the stream variant, the same buffer is handed to each parser as is, with no mark
        // or reset between parsers here.
        for (int i = 0; i < parsersSize; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            ImageType type = parser.getType(buffer);
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    public static int getOrientation(
            ArrayList parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            // -1 is the "no orientation found" result for the whole method, used for null input,
            // an empty list and no match.
            return -1;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5242880);
        final int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            // The list is raw, so each element is cast, and an element that is not an
            // ImageHeaderParser throws ClassCastException.
            final ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }
        return -1;
    }
}
