package com.talvalix.ooymusicmianfei.fragment.home;

/**
 * Holds one PlayActivity, set only in the constructor; the field is final.
 */
public final class PlayActivityHolder {
    public final PlayActivity activity;

    public PlayActivityHolder(PlayActivity playActivity) {
        activity = playActivity;
    }
}
