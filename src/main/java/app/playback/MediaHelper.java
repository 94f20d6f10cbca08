/*
 * Gathers several unrelated adapters into one class: which one an instance serves is fixed by kind
 * and by the type of target. Each method casts target to the type it needs, so calling a method
 * that does not match the instance's target fails with a ClassCastException. The behaviours are
 * opening the player screen from a tapped search result, reading big-endian values from a
 * ByteBuffer, copying a stream into a file through a pooled buffer, and producing loaders and
 * fetchers for assets and content URIs.
 */
package app.playback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;
import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import fragment.FragmentListener;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.bumptech.glide.load.Options;
import codec.FileEncoder;

import fetcher.AssetFetcher;
import fetcher.Fetcher;
import fetcher.UriFetcher;

import app.callback.OnItemClickListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.DelegatingLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UriFetcherFactory;

import com.bumptech.glide.load.model.ModelCache;
import com.chad.library.adapter.base.BaseQuickAdapter;

import stream.ByteReader;

import support.SupportHandler;

public final class MediaHelper implements FragmentListener, OnItemClickListener, SupportHandler, LoaderFactory, AssetFetcherFactory, FileEncoder, UriFetcherFactory, ByteReader {
    /**
     * Shared instance slot; volatile, so a value written by one thread is seen by others without
     * locking.
     */
    public static volatile MediaHelper INSTANCE;
    /**
     * Selects the behaviour; the constructors below fix it to 11 for byte reading, 0 for a context
     * helper and 8 for a model cache, while the two-argument constructor accepts any value.
     */
    public final int kind;
    public final Object target;

    public MediaHelper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The order is set on the caller's buffer itself, so the change remains after construction.
     */
    public MediaHelper(ByteBuffer byteBuffer) {
        this.kind = 11;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public MediaHelper(Context context) {
        this.kind = 0;
        this.target = new ContextHelper(context);
    }

    public MediaHelper() {
        this.kind = 8;
        this.target = new ModelCache(500L);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        // Requires the target to be the SearchActivity; the player screen receives both the whole
        // result list and the tapped index.
        SearchActivity searchActivity = (SearchActivity) this.target;
        bundle.putSerializable("bd_list", searchActivity.results);
        bundle.putInt("current_position", i);
        searchActivity.toClass(BdPlayActivity.class, bundle);
        // The tapped row is marked as playing in the search list after the player screen is
        // requested.
        searchActivity.adapter.setPlayingPosition(i);
    }

    public void printObject(Serializable serializable) {
        ((PrintWriter) this.target).println(serializable);
    }

    @Override
    public int readByte() {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // At the end of the buffer it returns -1 instead of letting get() throw
        // BufferUnderflowException.
        if (byteBuffer.remaining() < 1) {
            return -1;
        }
        // get() yields a signed byte, so values 0x80 to 0xFF come back negative; readShort masks
        // them.
        return byteBuffer.get();
    }

    // Big-endian: the first byte read is the high byte
    @Override
    public int readShort() {
        // Example: bytes 0x12 then 0x34 give 0x1200 | 0x34 = 0x1234 (4660); the masks drop sign
        // extension, so a second byte of 0x9A adds 154, not -102.
        return (readByte() << 8) & 65280 | (readByte() & 0xff);
    }

    @Override
    public Fetcher openInput(Uri uri) {
        // Requires the target to be a ContentResolver, through which the URI's content is read.
        return new UriFetcher(1, uri, (ContentResolver) this.target);
    }

    @Override
    public Loader createFetcher(LoaderRegistry registry) {
        // The registry argument is not consulted; kind 7 expects an AssetManager target, and every
        // other kind wraps this instance in a DelegatingLoader.
        switch (this.kind) {
            case 7:
                return new AssetLoader((AssetManager) this.target, this);
            default:
                return new DelegatingLoader(this);
        }
    }

    @Override
    public boolean writeStream(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayRecycler = (ArrayPool) this.target;
        // Borrows a standard-size array from the pool; every exit path below puts it back so the
        // pool is not drained.
        byte[] buffer = arrayRecycler.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Copies in chunks of at most the buffer size until read() reports the end of the
            // stream with -1; the input stream itself is left open for the caller.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
        } catch (IOException e) {
            // I/O failures are logged only when debug logging is enabled for this tag, and are
            // reported to the caller as false rather than thrown.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayRecycler.put(buffer);
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayRecycler.put(buffer);
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
        arrayRecycler.put(buffer);
        // True means the whole stream reached the file.
        return true;
    }

    @Override
    public Fetcher loadAsset(AssetManager assetManager, String str) {
        return new AssetFetcher(assetManager, str, 1);
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Clamps to what is left: with 10 bytes remaining and a count of 25, the position advances
        // by 10 and 10 is returned.
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }

    @Override
    public String toString() {
        // Only kind 2 appends its target, a SupportRequestManagerFragment, to the default text.
        switch (this.kind) {
            case 2:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }
}
