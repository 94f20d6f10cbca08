/*
 * Broadcast receiver that copies the playing flag and the current position from an intent into a
 * LocalMusicAdapter and redraws all rows.
 */
package com.hfd.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.music.adapter.LocalMusicAdapter;

/**
 * Kind 2: "com.music.PLAY_STATE_CHANGE" marks the playing row of a LocalMusicAdapter.
 */
public final class DispatchingReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public DispatchingReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The kind is not read. Owner must be a LocalMusicAdapter.
        LocalMusicAdapter adapter = (LocalMusicAdapter) owner;
        // Missing extras mean not playing and position -1, which leaves no row matching a real
        // position.
        adapter.playing = intent.getBooleanExtra("is_playing", false);
        adapter.currentPos = intent.getIntExtra("current_pos", -1);
        // Redraws every row, because both the old and the new playing row change.
        adapter.notifyDataSetChanged();
    }
}
