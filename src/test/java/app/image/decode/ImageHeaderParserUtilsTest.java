/*
 * Checks ImageHeaderParserUtils against scripted parsers that read a fixed number of bytes, record
 * the first byte they saw, then return a fixed type and orientation or throw. The recorded first
 * bytes show each parser started at the stream's original position, and the caller's next read
 * shows the stream was rewound afterwards. Unmarkable streams test the wrapping path, ByteBuffer
 * calls the buffer path, and null inputs the early unknown answers.
 */
package app.image.decode;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.*;
import static org.junit.Assert.*;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    final ArrayPool pool = new LruArrayPool();

    /** Reads `reads` bytes, records the first, then answers or throws. */
    static class Parser implements ImageHeaderParser {
        /**
         * reads counts the bytes consumed per call, including the first; fail makes the call throw
         * after reading them.
         */
        final int reads; final ImageType type; final int orientation; final boolean fail;
        final List<Integer> firstBytes = new ArrayList<>();
        Parser(int reads, ImageType type, int orientation, boolean fail) {
            this.reads = reads; this.type = type; this.orientation = orientation; this.fail = fail;
        }
        void consume(InputStream is) throws IOException {
            firstBytes.add(is.read());
            for (int i = 1; i < reads; i++) is.read();
            if (fail) throw new IOException("bad header");
        }
        @Override public ImageType getType(InputStream is) throws IOException { consume(is); return type; }
        /**
         * Reads by absolute index, so the buffer's position never moves.
         */
        @Override public ImageType getType(ByteBuffer b) { firstBytes.add((int) b.get(0)); return type; }
        @Override public int getOrientation(InputStream is, ArrayPool p) throws IOException { consume(is); return orientation; }
        @Override public int getOrientation(ByteBuffer b, ArrayPool p) { return orientation; }
    }

    static InputStream unmarkable(byte[] bytes) {
        // FilterInputStream passes markSupported through to the array stream, which supports
        // marks; forcing false makes the utility wrap the stream.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override public boolean markSupported() { return false; }
        };
    }

    @Test
    public void firstParserThatKnowsWinsAndEachStartsAtTheMark() throws IOException {
        // unknown answers UNKNOWN so the search must move on; png knows the type; gif comes after
        // png and must never be asked.
        Parser unknown = new Parser(3, UNKNOWN, -1, false), png = new Parser(2, PNG, 6, false), gif = new Parser(1, GIF, 3, false);
        List<ImageHeaderParser> parsers = Arrays.asList(unknown, png, gif);
        ByteArrayInputStream is = new ByteArrayInputStream(new byte[]{7, 8, 9, 10});
        assertEquals(PNG, ImageHeaderParserUtils.getType(parsers, is, pool));
        // png saw 7, so it started at the mark even though unknown had already read three bytes.
        assertEquals(Arrays.asList(7), png.firstBytes);
        assertTrue(gif.firstBytes.isEmpty());
        // The caller's stream is back at its start after the call.
        assertEquals(7, is.read());
        // a stream without mark support is wrapped
        assertEquals(PNG, ImageHeaderParserUtils.getType(parsers, unmarkable(new byte[]{5, 6, 7}), pool));
        // The wrapped stream also handed png its first byte, 5, appended after the earlier 7.
        assertEquals(Arrays.asList(7, 5), png.firstBytes);
        // unknown's -1 is passed over and png's 6 is returned.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(new ArrayList<>(parsers), unmarkable(new byte[]{4, 4}), pool));
        // With only a -1 parser, -1 is the result.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(new ArrayList<>(Arrays.asList(unknown)), unmarkable(new byte[]{1}), pool));
        // The buffer path also skips UNKNOWN and stops at gif, whose byte 0 is 3; gif's list held
        // nothing before, so the stream calls never reached it.
        assertEquals(GIF, ImageHeaderParserUtils.getType(Arrays.asList(unknown, gif), ByteBuffer.wrap(new byte[]{3})));
        assertEquals(Arrays.asList(3), gif.firstBytes);
    }

    @Test
    public void throwingParserLeavesStreamAtMark() {
        Parser bad = new Parser(2, PNG, 1, true);
        ByteArrayInputStream is = new ByteArrayInputStream(new byte[]{1, 2, 3});
        try {
            ImageHeaderParserUtils.getOrientation(new ArrayList<>(Arrays.asList(bad)), is, pool);
            fail();
        } catch (IOException e) {
            assertEquals("bad header", e.getMessage());
        }
        // The parser read two bytes and threw, yet the stream reads 1 again, so it was reset
        // before the exception left.
        assertEquals(1, is.read());
    }

    @Test
    public void nullInputIsUnknown() throws IOException {
        Parser p = new Parser(1, PNG, 1, false);
        // Null streams and buffers answer UNKNOWN or -1 without asking any parser, as the empty
        // firstBytes shows.
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(Arrays.asList(p), null, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(Arrays.asList(p), (ByteBuffer) null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(new ArrayList<>(Arrays.asList(p)), null, pool));
        assertTrue(p.firstBytes.isEmpty());
    }
}
