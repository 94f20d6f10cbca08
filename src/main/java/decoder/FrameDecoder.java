/*
 * Holds the decoder's working state as public fields with no methods. These are the raw input
 * buffer, the current block, the pixel array, a work buffer, the bitmap provider used to get
 * bitmaps, and the previous frame's image. header and frameInfo are typed Object.
 */
package decoder;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import provider.BitmapProvider;

/**
 * Buffers of the GIF frame decoder.
 */
public class FrameDecoder {
    public ByteBuffer rawData;
    public byte[] block;
    public int[] pixels;
    public Object header;
    public BitmapProvider bitmapProvider;
    public Bitmap previousImage;
    public Object frameInfo;
    public byte[] workBuffer;
}
