/*
 * Binds local Mp3Bean rows and drives playback through AudioManager. playAt toggles pause or
 * resume when the tapped row is already current. Otherwise it gives the player the whole list and
 * starts the new track. Either way it then broadcasts is_playing, current_pos and song_path and
 * redraws the tapped row. currentPos and playing are the shared state that convert reads to pick
 * the pause or play icon, and setPlayingPosition overwrites both from outside and redraws every
 * row.
 */
package app.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.base.DispatchingReceiver;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.player.AudioManager;
import app.player.PlayStateBroadcaster;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class LocalMusicAdapter extends BaseQuickAdapter<Mp3Bean, BaseViewHolder> {
    public final AudioManager player;
    public final PlayStateBroadcaster musicManager;
    public boolean playing = false;
    /**
     * -1 means no row is current, so every row starts with the play icon.
     */
    public int currentPos = -1;

    // Receives play-state broadcasts; registered in the constructor and unregistered by the
    // screen that made the adapter when it is destroyed
    public final DispatchingReceiver playStateReceiver = new DispatchingReceiver(this, 2);


    public LocalMusicAdapter(FragmentActivity activity) {
        super(R.layout.item_local_music, null);
        this.player = AudioManager.getInstance(activity);
        this.musicManager = PlayStateBroadcaster.getInstance(activity);
        // Taps on the delete and status icons are reported through the base adapter's child-click
        // listener, not the item-click listener.
        addChildClickViewIds(R.id.item_delete, R.id.item_play_status);
        IntentFilter filter = new IntentFilter("com.music.PLAY_STATE_CHANGE");
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within this app reach the
        // receiver.
        musicManager.context.registerReceiver(playStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, Mp3Bean item) {
        // The position is found by an equals search rather than taken from the holder, so equal
        // items all get the index of the first one, and -1 leaves the row unbound.
        int i = getData().indexOf(item);
        if (i != -1) {
            holder.setText(R.id.item_song_name, item.getName());
            holder.setText(R.id.item_path, item.getPath());
            // A singer that is null, empty or "<unknown>" falls back to a fixed placeholder label.
            if (item.getSinger() == null || item.getSinger().isEmpty() ||
                    item.getSinger().equals("<unknown>"))
                holder.setText(R.id.item_desc, "未知歌手");
            else holder.setText(R.id.item_desc, item.getSinger());
            ImageView statusView = holder.getView(R.id.item_play_status);
            if (i == currentPos) {
                statusView.setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
            } else {
                statusView.setImageResource(R.mipmap.ic_play);
            }
        }
    }

    public void playAt(ArrayList<Mp3Bean> list, int clickedPosition) {
        // A null or empty list, or a position past the end, does nothing and sends no broadcast.
        if (list == null || list.isEmpty() || clickedPosition >= list.size()) return;
        String path = list.get(clickedPosition).getPath();
        // Example: with currentPos 2, tapping row 2 pauses or resumes; tapping row 3 sets
        // currentPos to 3 and starts row 3's path from the beginning.
        if (clickedPosition == currentPos) {
            if (player.isPlaying()) {
                player.pause();
                playing = false;
            } else {
                player.resume();
                playing = true;
            }
        } else {
            currentPos = clickedPosition;
            player.setCurrentIndex(clickedPosition);
            player.setPlaylist(list);
            player.playLocalAudio(path); // 播放本地音频
            playing = true;
        }
        Intent intent = new Intent("com.music.PLAY_STATE_CHANGE");
        intent.putExtra("is_playing", playing);
        intent.putExtra("current_pos", currentPos);
        intent.putExtra("song_path", path);
        musicManager.context.sendBroadcast(intent);
        // Only the tapped row is redrawn here.
        notifyItemChanged(clickedPosition);
    }

    public void setPlayingPosition(int position) {
        currentPos = position;
        // playing is read from the player rather than assumed, so a paused track keeps the play
        // icon.
        playing = player.isPlaying();
        notifyDataSetChanged();
    }
}
