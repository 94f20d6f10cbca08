/*
 * Toggles the current song's favorite state when the view is clicked. With no current song it only
 * shows a toast. Otherwise it asks FavoriteManager whether the song is already a favorite, then
 * removes or adds it, shows a toast naming the title, and sets the collection icon to the matching
 * like_off or like_on image.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

import app.player.FavoriteManager;

import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.MusicBean;

import util.ToastUtil;

public final class CollectClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public CollectClickListener(PlayActivity shared) {
        activity = shared;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity shared = activity;
        // The null check uses this local copy. Each later call reads currentSong from the activity
        // again, so the activity field must not be cleared between the check and the update.
        MusicBean.DataBean song = shared.currentSong;
        if (song == null) {
            ToastUtil.show("当前无播放歌曲，无法收藏");
        } else if (FavoriteManager.isFavorite(shared, song)) {
            FavoriteManager.removeFavorite(shared, shared.currentSong);
            ToastUtil.show("已取消收藏《" + shared.currentSong.getTitle() + "》");
            shared.getBinding().ivCollection.setImageResource(R.mipmap.like_off);
        } else {
            FavoriteManager.addFavorite(shared, shared.currentSong);
            ToastUtil.show("已收藏《" + shared.currentSong.getTitle() + "》到“我的喜欢”");
            shared.getBinding().ivCollection.setImageResource(R.mipmap.like_on);
        }
    }
}
