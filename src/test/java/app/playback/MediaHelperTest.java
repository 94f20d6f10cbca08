/*
 * Exercises MediaHelper, whose constructor argument and int kind choose its role. It can be a
 * big-endian reader over a ByteBuffer, a stream-to-file copier that borrows its buffer from an
 * ArrayPool, or a factory for asset and content-URI loaders and fetchers. The tests pin the values
 * returned at the end of the data, the borrowing and returning of pool buffers, and the cast
 * failure a mismatched kind causes.
 */
package app.playback;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import fetcher.AssetFetcher;
import fetcher.UriFetcher;
import loader.AssetLoader;
import loader.DelegatingLoader;

@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pool that always hands out a fresh byte array of the requested size and logs what it lends
     * and what comes back; when the two lists are equal, every borrowed array was returned exactly
     * once and in order.
     */
    static class CountingPool implements ArrayPool {
        final List<Object> out = new ArrayList<>(), back = new ArrayList<>();
        @Override public <T> void put(T array, Class<T> c) { back.add(array); }
        @Override public <T> void put(T array) { back.add(array); }
        @Override public <T> T get(int size, Class<T> c) { Object a = new byte[size]; out.add(a); return c.cast(a); }
        @Override public <T> T getExact(int size, Class<T> c) { return get(size, c); }
        @Override public void clearMemory() { }
        @Override public void trimMemory(int level) { }
    }

    @Test
    public void readsBigEndianWithEndValues() {
        ByteBuffer buf = ByteBuffer.wrap(new byte[]{0x12, 0x34, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        MediaHelper reader = new MediaHelper(buf);
        // The constructor switches the wrapped buffer to big-endian in place.
        assertEquals(ByteOrder.BIG_ENDIAN, buf.order());
        // The bytes 0x12, 0x34 read big-endian give 0x1234 = 4660; the next byte, 0xFF, then reads
        // as -1.
        assertEquals(4660, reader.readShort());
        assertEquals(-1, reader.readByte());
        // Three of the thirteen bytes are used, so a skip of 100 stops at the 10 that remain;
        // after that, readByte gives -1, readShort 65535 and skip 0.
        assertEquals(10, reader.skip(100));
        assertEquals(-1, reader.readByte());
        assertEquals(65535, reader.readShort());
        assertEquals(0, reader.skip(5));
    }

    @Test
    public void writeStreamCopiesAndReturnsTheBuffer() throws Exception {
        CountingPool pool = new CountingPool();
        MediaHelper encoder = new MediaHelper(pool, 5);
        byte[] data = new byte[100000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File file = tmp.newFile("out.bin");
        assertTrue(encoder.writeStream(new ByteArrayInputStream(data), file, null));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Expects the copy buffer to be 65536 bytes even though the data is larger.
        assertEquals(65536, ((byte[]) pool.out.get(0)).length);
        assertEquals(pool.out, pool.back);
        // A directory as the target makes the write fail and return false, yet the second borrowed
        // buffer still goes back to the pool.
        assertFalse(encoder.writeStream(new ByteArrayInputStream(data), tmp.newFolder(), null));
        assertEquals(2, pool.out.size());
        assertEquals(pool.out, pool.back);
    }

    @Test
    public void factoriesBuildWhatTheirKindSays() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MediaHelper assetFactory = new MediaHelper(assets, 7);
        // Kind 7 over an AssetManager builds an AssetLoader that keeps the manager and this
        // factory; loadAsset then makes an AssetFetcher with kind 1.
        AssetLoader assetLoader = (AssetLoader) assetFactory.createFetcher(null);
        assertSame(assets, assetLoader.assetManager);
        assertSame(assetFactory, assetLoader.factory);
        AssetFetcher af = (AssetFetcher) assetFactory.loadAsset(assets, "logo.png");
        assertEquals("logo.png", af.path);
        assertEquals(1, af.kind);
        MediaHelper uriFactory = new MediaHelper(resolver, 3);
        assertSame(uriFactory, ((DelegatingLoader) uriFactory.createFetcher(null)).factory);
        Uri uri = Uri.parse("content://media/1");
        UriFetcher uf = (UriFetcher) uriFactory.openInput(uri);
        assertSame(uri, uf.uri);
        assertSame(resolver, uf.resolver);
        assertEquals(1, uf.kind);
        try {
            // Kind 7 with a ContentResolver throws ClassCastException, so the kind and the
            // argument type must match.
            new MediaHelper(resolver, 7).createFetcher(null);
            fail();
        } catch (ClassCastException expected) {
        }
        SupportRequestManagerFragment fragment = new SupportRequestManagerFragment();
        // Only the ending that holds the fragment is checked.
        assertTrue(new MediaHelper(fragment, 2).toString().endsWith("{fragment=" + fragment + "}"));
    }
}
