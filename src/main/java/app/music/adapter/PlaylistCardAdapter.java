/*
 * Binds playlist cards that show the name, the song count with a suffix, and a rounded cover, with
 * the app icon as a fallback. The visibility of the delete icon follows showIndicator.
 */
package app.music.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.PlaylistBean;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import image.ImageLoaderUtil;

public final class PlaylistCardAdapter extends BaseQuickAdapter<PlaylistBean, BaseViewHolder> {

    /**
     * Read on each bind, so after changing it the caller must refresh the rows before the change
     * shows.
     */
    public boolean showIndicator = true;

    public PlaylistCardAdapter() {
        super(R.layout.item_playlist_card, null);
        addChildClickViewIds(R.id.item_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PlaylistBean bean) {
        holder.setText(R.id.item_playlist_name, bean.getName());
        // Example: a count of 12 shows as "12首".
        holder.setText(R.id.item_song_count,bean.getSongCount()+"首");

        ImageView coverView = holder.getView(R.id.item_cover);
        Uri uri = bean.getCoverUri();
        // With no cover uri the launcher icon is set explicitly, which replaces whatever a
        // recycled view last showed.
        if (uri != null) {
            ImageLoaderUtil.loadRounded(LCAppcation.appContext, bean.getCoverUri().toString(),
                    coverView, 20);
        } else {
            coverView.setImageResource(R.mipmap.ic_launcher);
        }

        ImageView indicatorView = holder.getView(R.id.item_delete);
        indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }
}
