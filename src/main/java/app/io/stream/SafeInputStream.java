/*
 * Forwards every InputStream call to the RecyclableBufferedInputStream in source. An IOException
 * from any of the three read methods or from skip is stored in error instead of being thrown, and
 * the call returns -1 or 0. available, close, mark, markSupported and reset pass straight through,
 * and those that declare IOException can still throw it. Callers must set source before the first
 * call and check error afterwards to tell a failure from a real end of stream.
 */
package app.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Wraps a buffered stream and keeps read errors in {@link #error} instead of throwing them.
 */
public final class SafeInputStream extends InputStream {
    public static final ArrayDeque<SafeInputStream> pool = new ArrayDeque<>(0);
    public RecyclableBufferedInputStream source;
    /**
     * Holds the last caught exception and is never cleared here, so an instance that is used again
     * keeps its old error until a caller resets the field.
     */
    public IOException error;

    @Override
    public int read() {
        try {
            return source.read();
        } catch (IOException e) {
            error = e;
            // Returning -1 makes a failure look like end of stream, so a read loop simply stops;
            // only error shows that the read failed.
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return source.read(buffer);
        } catch (IOException e) {
            error = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return source.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            error = e;
            return -1;
        }
    }

    @Override
    public long skip(long byteCount) {
        try {
            return source.skip(byteCount);
        } catch (IOException e) {
            error = e;
            // Zero means nothing was skipped, so a failed skip looks like a skip that made no
            // progress.
            return 0;
        }
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readlimit) {
        source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        source.reset();
    }
}
