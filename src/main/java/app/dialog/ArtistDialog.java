/*
 * Bottom sheet for a local song that shows its title, artist and cover. The constructor wires the
 * menu row to SongActionListener type 0 and the enjoy text to type 1. Those listeners read
 * playlistMenuListener and action, which the caller sets after construction. bindSong fills the
 * text views and loads the cover with rounded corners.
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

import actions.PlayItemAction;
import image.ImageLoaderUtil;
import menu.PlaylistMenuListener;

public final class ArtistDialog extends BottomSheetDialog {
    public final TextView titleText;
    public final TextView artistText;
    public final ImageView coverImage;
    public final TextView singerText;

    public PlaylistMenuListener playlistMenuListener;
    /**
     * When this is null, a tap on the enjoy text does nothing; its kind decides which screen's
     * list is opened in the player.
     */
    public PlayItemAction action;

    public ArtistDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_song_more_local);

        titleText = (TextView) findViewById(R.id.song_name);
        artistText = (TextView) findViewById(R.id.singer_name);
        LinearLayout menuButton = (LinearLayout) findViewById(R.id.ll_menu);
        coverImage = (ImageView) findViewById(R.id.cover);
        Button link1 = (Button) findViewById(R.id.mv_link);
        Button link2 = (Button) findViewById(R.id.feedback);
        singerText = (TextView) findViewById(R.id.singer);
        TextView collectButton = (TextView) findViewById(R.id.enjoy);

        menuButton.setOnClickListener(new SongActionListener(this, 0));

        collectButton.setOnClickListener(new SongActionListener(this, 1));
    }

    /**
     * Fills the text views and loads the cover from the arguments.
     */
    public final void bindSong(String songName, String artist, String coverUrl) {
        titleText.setText(songName);
        artistText.setText(artist);
        // The singer line adds the "歌手：" prefix, so artist "X" shows "歌手：X", while artistText
        // shows the bare name.
        String singer = "歌手：" + artist;
        singerText.setText(singer);
        ImageLoaderUtil.loadRounded(LCAppcation.appContext, coverUrl, coverImage, 20);
    }
}
