/*
 * Click handler chosen by kind. Kind 2 toggles PlayActivity's play mode between 1 and 2, updates
 * the repeat icon and shows a toast naming the new mode. Any other kind finishes the owner.
 */
package com.hfd.common.base;

import android.app.Activity;
import android.view.View;

import com.talvalix.ooymusicmianfei.fragment.home.PlayActivity;

import util.ToastUtil;

/**
 * 2: the player's repeat button switches list loop (1) and single loop (2); every other kind is a
 * back button that closes its screen.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ModeClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            PlayActivity a = (PlayActivity) owner;
            // 1 becomes 2, and any other value, including 3, becomes 1.
            a.playQueueManager.playMode = a.playQueueManager.playMode == 1 ? 2 : 1;
            a.updateRepeatIcon();
            // The toast reads the mode after the change, so it names the new mode.
            ToastUtil.show(a.playQueueManager.playMode == 1 ? "列表循环" : "单曲循环");
        } else {
            ((Activity) owner).finish();
        }
    }
}
