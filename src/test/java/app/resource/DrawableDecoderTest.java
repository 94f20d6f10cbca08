/*
 * Checks DrawableDecoder, whose kind selects the source type it wraps into a resource (0 Drawable,
 * 1 File, 2 Bitmap). It also checks ResourceDrawable, which reports a byte size and hands out
 * fresh Drawable copies where it can.
 */
package app.resource;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawableDecoderTest {
    static ShapeDrawable sized(int w, int h) {
        ShapeDrawable d = new ShapeDrawable();
        d.setIntrinsicWidth(w);
        d.setIntrinsicHeight(h);
        return d;
    }

    @Test
    public void eachKindDecodesItsType() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File file = new File("a.png");
        ColorDrawable color = new ColorDrawable(0xFF00FF00);
        assertTrue(new DrawableDecoder(0).handles(color, null));
        Resource r = new DrawableDecoder(0).decode(color, 1, 1, null);
        assertSame(color, ((ResourceDrawable) r).drawable);
        // A null drawable decodes to null, not to a resource.
        assertNull(new DrawableDecoder(0).decode(null, 1, 1, null));
        assertSame(file, new DrawableDecoder(1).decode(file, 1, 1, null).get());
        assertSame(bitmap, new DrawableDecoder(2).decode(bitmap, 1, 1, null).get());
        try {
            // Kind 0 casts its input, so a Bitmap throws instead of returning false.
            new DrawableDecoder(0).handles(bitmap, null);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void drawableResourceSizeAndFreshCopies() {
        // The expected sizes match width × height × 4 with a floor of 1: 100 × 50 × 4 = 20000; a
        // ColorDrawable reports −1 by −1, giving 4; 100 by −1 gives a negative product, so 1.
        assertEquals(20000, new ResourceDrawable(sized(100, 50), 0).getSize());
        assertEquals(4, new ResourceDrawable(new ColorDrawable(0), 0).getSize());
        assertEquals(1, new ResourceDrawable(sized(100, -1), 0).getSize());
        BitmapDrawable bd = new BitmapDrawable(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        ResourceDrawable res = new ResourceDrawable(bd, 0);
        // get returns a new BitmapDrawable that shares the original Bitmap.
        Object copy = res.get();
        assertNotSame(bd, copy);
        assertSame(bd.getBitmap(), ((BitmapDrawable) copy).getBitmap());
        assertEquals(BitmapDrawable.class, res.getResourceClass());
        Drawable plain = new Drawable() {
            @Override public void draw(Canvas c) { }
            @Override public void setAlpha(int a) { }
            @Override public void setColorFilter(ColorFilter f) { }
            @Override public int getOpacity() { return 0; }
        };
        // A Drawable with no constant state to copy from is handed out as is.
        assertSame(plain, new ResourceDrawable(plain, 0).get());
        try {
            // Kind 1 casts the drawable, so a plain one fails when its size is asked for.
            new ResourceDrawable(plain, 1).getSize();
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            new ResourceDrawable(null, 0);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
