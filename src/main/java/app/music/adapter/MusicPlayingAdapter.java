/*
 * Binds song rows with title, singer and a rounded cover. The row equal to MusicPlayerManager's
 * current song gets the pause icon while the player is playing. Every other row shows play, and so
 * does every row when nothing is current. The state is read from the singleton on each bind, so
 * the icons change only when rows are bound again.
 */
package app.music.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.player.MusicPlayerManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import image.ImageLoaderUtil;

public final class MusicPlayingAdapter extends BaseQuickAdapter<MusicBean.DataBean, BaseViewHolder> {

    public MusicPlayingAdapter(int id,@Nullable List<MusicBean.DataBean> data) {
        super(id,data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MusicBean.DataBean item) {
        holder.setText(R.id.item_name,item.getTitle());
        holder.setText(R.id.item_desc,item.getSinger());
        ImageView coverView = holder.getView(R.id.item_pic);
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, item.getCover(),
                coverView,20);
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        MusicBean.DataBean currentSong = player.getCurrentBean();
        boolean isPlaying = false;
        if(currentSong != null){
            // This matches on DataBean equals, whereas the queue adapter compares only getMusic
            // values.
            isPlaying = item.equals(currentSong);
        }
        ImageView statusView = holder.getView(R.id.item_play_status);
        statusView.setImageResource(player.isPlaying() && isPlaying ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

}
