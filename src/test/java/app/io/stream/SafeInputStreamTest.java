/*
 * Checks that SafeInputStream passes reads, skips, mark and reset through to its source. It also
 * checks that a failing source makes every call answer like end of stream while the thrown
 * IOException is kept in the error field.
 */
package app.io.stream;

import static org.junit.Assert.*;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SafeInputStreamTest {
    /**
     * Assigns the source field directly, with no constructor argument; the Glide buffered stream
     * provides the mark and reset support that the first test relies on.
     */
    static SafeInputStream over(InputStream in) {
        SafeInputStream s = new SafeInputStream();
        s.source = new RecyclableBufferedInputStream(in, new LruArrayPool());
        return s;
    }

    @Test
    public void readsPassThrough() throws IOException {
        SafeInputStream s = over(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6}));
        assertTrue(s.markSupported());
        s.mark(10);
        assertEquals(1, s.read());
        byte[] buf = new byte[2];
        assertEquals(2, s.read(buf));
        assertArrayEquals(new byte[]{2, 3}, buf);
        // After one single-byte read and two bytes into buf, skip(1) passes over the 4, so the
        // next read yields 5; reset then rewinds to the mark taken before the first read.
        assertEquals(1, s.skip(1));
        assertEquals(5, s.read());
        s.reset();
        assertEquals(1, s.read());
        assertNull(s.error);
    }

    @Test
    public void failingSourceGivesEndAndKeepsException() {
        IOException boom = new IOException("boom");
        SafeInputStream s = over(new InputStream() {
            @Override public int read() throws IOException { throw boom; }
            @Override public int read(byte[] b, int o, int l) throws IOException { throw boom; }
            @Override public long skip(long n) throws IOException { throw boom; }
        });
        assertEquals(-1, s.read());
        assertSame(boom, s.error);
        // Clearing the error here lets the final assertSame show that the array reads and skip
        // also record the exception, not only the first single-byte read.
        s.error = null;
        assertEquals(-1, s.read(new byte[4]));
        assertEquals(-1, s.read(new byte[4], 0, 4));
        assertEquals(0, s.skip(3));
        assertSame(boom, s.error);
    }
}
