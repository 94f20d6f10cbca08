/*
 * Shows the play queue with title, singer and a rounded cover per row. The row whose getMusic
 * value equals that of MusicPlayerManager's current song shows the pause icon while playing.
 * updateItem redraws just the row for one song after its state changes. Taps on the status and
 * delete icons go to the base adapter's child-click listener.
 */
package app.music.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.player.MusicPlayerManager;
import image.ImageLoaderUtil;

public final class PlayQueueAdapter extends BaseQuickAdapter<MusicBean.DataBean, BaseViewHolder> {

    public final MusicPlayerManager player;

    public PlayQueueAdapter(){
        super(R.layout.item_play_queue, null);
        addChildClickViewIds(R.id.item_play_status,R.id.item_delete);
        player = MusicPlayerManager.getInstance();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MusicBean.DataBean item) {
        holder.setText(R.id.item_name,item.getTitle());
        holder.setText(R.id.item_desc,item.getSinger());
        ImageView coverView = holder.getView(R.id.item_pic);
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, item.getCover(),
                coverView,20);
        ImageView statusView = holder.getView(R.id.item_play_status);
        MusicBean.DataBean currentSong = player.getCurrentBean();
        // Comparing getMusic values rather than whole beans lets a different object for the same
        // track match; a null music value never matches.
        boolean isPlaying = currentSong != null && item.getMusic() != null
                && item.getMusic().equals(currentSong.getMusic());
        statusView.setImageResource(isPlaying && player.isPlaying() ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

    public void updateItem(MusicBean.DataBean song) {
        if(song == null || getData().isEmpty()) return;
        // A linear search by equals where the first match wins; a song that is not in the list
        // causes no redraw.
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).equals(song)) {
                position = i;
                break;
            }
        }
        if(position != -1) notifyItemChanged(position);
    }
}
