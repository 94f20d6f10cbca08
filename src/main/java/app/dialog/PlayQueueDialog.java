/*
 * Bottom sheet that lists the player's up-next queue. The constructor takes the shared
 * MusicPlayerManager and sets up the list with a MusicListAdapter, an empty-state view and a
 * QueueItemListener for row and more-icon taps, then calls reloadQueue. reloadQueue copies the
 * player's queue into the queue field that the listener indexes. removeSongFromQueue rebuilds the
 * player's queue without one song, so callers reload afterwards to keep the list and its positions
 * in step.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.music.adapter.MusicListAdapter;
import app.player.MusicPlayerManager;

public final class PlayQueueDialog extends BottomSheetDialog {
    public final MusicPlayerManager player;
    public final RecyclerView list;

    /**
     * Snapshot of the player queue; the positions the adapter reports index into this list.
     */
    public ArrayList queue;
    public MusicListAdapter adapter;

    public PlayQueueDialog(Context context) {
        super(context);
        setContentView(R.layout.sheet_play_queue);

        player = MusicPlayerManager.getInstance();
        TextView texttitle = (TextView) findViewById(R.id.song_name);
        if (texttitle != null) {
            texttitle.setText("下一首播放");
        }
        list = (RecyclerView) findViewById(R.id.list);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            this.adapter = new MusicListAdapter(R.layout.item_queue_song, null);
            // Registers the more icon so its taps reach onItemChildClick instead of onItemClick.
            this.adapter.addChildClickViewIds(R.id.iv_more);
            list.setAdapter(this.adapter);

            LayoutInflater from = LayoutInflater.from(getContext());
            View emptyView = from.inflate(R.layout.empty_queue, list, false);
            this.adapter.setEmptyView(emptyView);

            adapter.setOnItemClickListener(new QueueItemListener(this));
            adapter.setOnItemChildClickListener(new QueueItemListener(this));
        }
        reloadQueue();
    }

    public final void reloadQueue() {
        this.queue = new ArrayList(this.player.getQueueCopy());
        this.adapter.setList(this.queue);
        this.adapter.notifyDataSetChanged();
    }

    public final void removeSongFromQueue(MusicBean.DataBean song) {
        LinkedList newQueue = new LinkedList();

        for (MusicBean.DataBean queueSong : this.player.getQueueCopy()) {
            // Keeps only songs whose music value is non-null and differs from the target's. Every
            // queued copy of the target is dropped, along with any entry that has no music; for
            // example, removing A from A,B,A leaves B.
            if (queueSong.getMusic() != null && !queueSong.getMusic().equals(song.getMusic())) {
                newQueue.offer(queueSong);
            }
        }

        // The player's own queue is cleared and refilled in the kept order through enqueue, rather
        // than being replaced with a new list.
        this.player.queue.clear();
        Iterator iterator = newQueue.iterator();

        while (iterator.hasNext()) {
            MusicBean.DataBean item = (MusicBean.DataBean) iterator.next();
            this.player.enqueue(item);
        }
    }
}
