/*
 * A single static Glide chain: the request is bound to the context, loads the URL, applies a
 * RoundedCorners bitmap transform with the given pixel radius, sets the placeholder and targets
 * the view.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvalix.ooymusicmianfei.R;

/**
 * Loads an image URL into a view with rounded corners of the given radius; the launcher image
 * stands in while loading and on failure.
 */
public class ImageLoaderUtil {
    public static void loadRounded(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .placeholder(R.mipmap.ic_launcher)
                .into(view);
    }
}
