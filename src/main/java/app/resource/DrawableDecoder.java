/*
 * Passes values that are already decoded through as resources without further decoding, with kind
 * choosing the input type: 0 for a Drawable, 1 for a File and any other value for a Bitmap.
 */
package app.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import com.bumptech.glide.load.Options;
import app.image.decode.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.SimpleResource;

public final class DrawableDecoder implements ResourceDecoder {
    public final int kind;

    public DrawableDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        // Accepts every input; the cast only makes a value of the wrong type fail with
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                Drawable drawable = (Drawable) obj;
                return true;
            }
            case 1: {
                File file = (File) obj;
                return true;
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                return true;
            }
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) {
        // Size and options are ignored; only a null Drawable yields null, which signals that no
        // resource was produced.
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                if (drawable != null) {
                    return new ResourceDrawable(drawable, 0);
                }
                return null;
            case 1:
                return new SimpleResource((File) obj);
            default:
                return new SimpleResource((Bitmap) obj);
        }
    }
}
