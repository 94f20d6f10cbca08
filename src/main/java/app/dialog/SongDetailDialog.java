/*
 * Bottom sheet with actions for one online song: download, add to the up-next queue, add to a
 * playlist, and play. The constructor registers a PlayStateListener with the shared
 * MusicPlayerManager and gives the four controls PlayerButtonListener types 0 to 3. The caller
 * sets the song and the action listeners afterwards. The play icon follows the player through both
 * the state listener and refreshPlayIcon, and dismiss unregisters the listener.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.player.MusicPlayerManager;
import image.ImageLoaderUtil;

public final class SongDetailDialog extends BottomSheetDialog {
    public final MusicPlayerManager player;
    public final TextView titleText;
    public final TextView artistText;
    public final ImageView coverImage;
    public final TextView creatorText;
    public final TextView singerText;
    public final ImageView playIcon;
    /**
     * Added to the player during construction and removed in dismiss, so the player stops calling
     * into this dialog once it is closed.
     */
    public final PlayStateListener stateListener;

    /**
     * Set by the caller. Both refreshPlayIcon and PlayStateListener compare against it, and a null
     * value means neither of them touches the icon.
     */
    public MusicBean.DataBean song;

    public DownloadListener downloadListener;
    public AddToQueueListener addToQueueListener;
    public AddToPlaylistListener addToPlaylistListener;
    public PlayListener playListener;

    public SongDetailDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_song_more);

        player = MusicPlayerManager.getInstance();
        titleText = (TextView) findViewById(R.id.song_name);
        artistText = (TextView) findViewById(R.id.singer_name);
        // The ll_next row is wired to download (type 0), and the ll_play row to add-to-playlist
        // (type 2).
        LinearLayout downloadButton = (LinearLayout) findViewById(R.id.ll_next);
        LinearLayout addButton = (LinearLayout) findViewById(R.id.add);
        LinearLayout addToPlaylistButton = (LinearLayout) findViewById(R.id.ll_play);
        coverImage = (ImageView) findViewById(R.id.cover);
        Button link1 = (Button) findViewById(R.id.mv_link);
        Button link2 = (Button) findViewById(R.id.feedback);
        creatorText = (TextView) findViewById(R.id.sign);
        singerText = (TextView) findViewById(R.id.singer);
        playIcon = (ImageView) findViewById(R.id.enjoy);

        stateListener = new PlayStateListener(this);
        player.addStateListener(stateListener);

        downloadButton.setOnClickListener(new PlayerButtonListener(this, 0));

        addButton.setOnClickListener(new PlayerButtonListener(this, 1));

        addToPlaylistButton.setOnClickListener(new PlayerButtonListener(this, 2));

        playIcon.setOnClickListener(new PlayerButtonListener(this, 3));
    }

    /**
     * Fills the views only and does not set song, so refreshPlayIcon still uses the earlier
     * value.
     */
    public final void bindSong(String songName, String singerName, String imageUrl) {
        titleText.setText(songName);
        artistText.setText(singerName);
        String singer = "歌手：" + singerName;
        singerText.setText(singer);
        String creator = "创作者：" + singerName;
        creatorText.setText(creator);
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, imageUrl, coverImage, 20);
        // Resets the icon to play whatever the player is doing; refreshPlayIcon or a later state
        // event corrects it.
        playIcon.setImageResource(R.mipmap.ic_play);
    }

    public final void refreshPlayIcon() {
        if (this.song == null) {
            return;
        }

        MusicPlayerManager player = this.player;
        MusicBean.DataBean currentPlaying = player.getCurrentBean();
        boolean isPlaying = false;
        // Uses song.equals against the current bean, while PlayStateListener compares music
        // values. The icon shows pause only when this song is current and the player is playing.
        if (currentPlaying != null && this.song.equals(currentPlaying)) {
            isPlaying = player.isPlaying();
        }

        if (isPlaying) {
            playIcon.setImageResource(R.mipmap.ic_pause);
        } else {
            playIcon.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (stateListener != null) {
            // The listener is removed directly from the player's stateListeners list, after the
            // sheet has closed.
            this.player.stateListeners.remove(this.stateListener);
        }
    }
}
