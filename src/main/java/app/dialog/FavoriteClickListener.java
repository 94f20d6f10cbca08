/*
 * Click listener for AddSongDialog's favourite and new-playlist rows; it reads the song, the
 * context and the callback from that dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.bean.MusicBean;

import app.player.FavoriteManager;

/**
 * Type 0 adds the song to favourites; any other type (新建歌单) asks for a new playlist. Both
 * branches always dismiss the dialog.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final int type;
    public final AddSongDialog owner;

    public FavoriteClickListener(AddSongDialog holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0:
                AddSongDialog holder = owner;
                Context ctx = holder.context;
                MusicBean.DataBean song = holder.song;
                // A null song only shows a toast, and nothing is saved to favourites.
                if (song == null) {
                    Toast.makeText(ctx, "歌曲信息为空", Toast.LENGTH_SHORT).show();
                    holder.dismiss();
                } else {
                    FavoriteManager.addFavorite(ctx, song);
                    Toast.makeText(ctx, "歌曲已添加到《我的喜欢》", Toast.LENGTH_SHORT).show();
                    // The count label is refreshed before the dismiss, in the same "N首" format
                    // that loadPlaylists uses.
                    holder.countText.setText(FavoriteManager.getFavorites(ctx).size() + "首");
                    holder.dismiss();
                }
                break;
            default:
                AddSongDialog addHolder = this.owner;
                PlaylistCallback callback = addHolder.callback;
                // A null callback skips playlist creation, but the sheet still closes.
                if (callback != null) {
                    callback.onCreatePlaylist();
                }
                addHolder.dismiss();
                break;
        }
    }
}
