/*
 * Binds remote song entries to rows that show title, singer and a rounded cover. The caller
 * supplies the row layout id and the first list.
 */
package app.music.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import image.ImageLoaderUtil;

public final class MusicListAdapter extends BaseQuickAdapter<MusicBean.DataBean, BaseViewHolder> {

    public MusicListAdapter(int id, @Nullable List<MusicBean.DataBean> data) {
        super(id, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MusicBean.DataBean item) {
        // The title and singer are set as given, with no fallback for a missing singer.
        holder.setText(R.id.item_name, item.getTitle());
        holder.setText(R.id.item_desc, item.getSinger());
        ImageView coverView = holder.getView(R.id.item_pic);
        // The cover loads with the application context, using the same 20 as the other
        // song lists.
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, item.getCover(),
                coverView, 20);
    }
}
