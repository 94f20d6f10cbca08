/*
 * Handles taps in PlayQueueDialog. A row tap plays from that queue position and removes the song
 * from the up-next queue; a tap on the more icon only removes the song.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;

import app.callback.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class QueueItemListener implements OnItemClickListener, OnItemChildClickListener {
    public final PlayQueueDialog owner;

    public QueueItemListener(PlayQueueDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MusicBean.DataBean song;
        PlayQueueDialog dialog = owner;
        ArrayList list = dialog.queue;
        // The position is checked against the dialog's snapshot, not the adapter, so a position
        // past its end shows the invalid-song toast instead of reading the list.
        if (list != null && !list.isEmpty() && position < dialog.queue.size()) {
            song = (MusicBean.DataBean) dialog.queue.get(position);
            if (song != null && song.getMusic() != null) {
                ArrayList currentQueue = dialog.queue;
                // Plays the whole snapshot from this position under the "next_play_queue" source
                // before the song is removed, so playback receives the list as it was shown.
                dialog.player.playPlaylist(position, "next_play_queue", currentQueue);
                // Order matters: removal rebuilds the player's queue first, then reloadQueue takes
                // a fresh snapshot for the list before the sheet closes.
                dialog.removeSongFromQueue(song);
                dialog.reloadQueue();
                dialog.dismiss();
            } else {
                Toast.makeText(dialog.getContext(), "歌曲地址无效", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(dialog.getContext(), "无效的歌曲", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PlayQueueDialog dialog = owner;
        // Only the more icon registered by the dialog is handled; taps on other child views are
        // ignored.
        if (view.getId() == R.id.iv_more) {
            ArrayList list = dialog.queue;
            if (list != null && !list.isEmpty() && position < dialog.queue.size()) {
                MusicBean.DataBean song = (MusicBean.DataBean) dialog.queue.get(position);
                if (song != null) {
                    dialog.removeSongFromQueue(song);
                    dialog.reloadQueue();
                    // The toast names the removed song, for example "已移除: " followed by its title;
                    // unlike a row tap, the sheet stays open.
                    Toast.makeText(dialog.getContext(), "已移除: " + song.getTitle(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
