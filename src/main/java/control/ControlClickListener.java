/*
 * Drives BdPlayActivity's controls, with behavior chosen by kind. Previous moves the activity's
 * index and the player's index together and refreshes the song. Next and play/pause are handed to
 * static methods of the activity. Every kind not 0 to 3 cycles the player's playMode and toasts
 * its label.
 */
package control;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talvalix.ooymusicmianfei.fragment.lilv.BdPlayActivity;

import app.player.AudioManager;
import app.mode.PlayModeNames;

/**
 * The local player's buttons: 0 back, 1 previous, 2 next, 3 play/pause, 4 the play mode
 * (SEQUENTIAL, LOOP, RANDOM in turn).
 */
public final class ControlClickListener implements View.OnClickListener {
    public final BdPlayActivity activity;
    public final int kind;

    public ControlClickListener(BdPlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        BdPlayActivity a = activity;
        switch (kind) {
            case 0:
                a.finish();
                break;
            case 1:
                // Wraps from the first song to the last. With 5 songs and index 0, (0 - 1 + 5) % 5
                // gives 4. The playlist must not be empty, since size 0 makes the modulo throw
                // ArithmeticException.
                a.currentIndex = (a.currentIndex - 1 + a.playlist.size()) % a.playlist.size();
                a.player.setCurrentIndex(a.currentIndex);
                a.refreshSong();
                break;
            case 2:
                BdPlayActivity.playNext(a);
                break;
            case 3:
                BdPlayActivity.togglePlayPause(a);
                break;
            default:
                AudioManager player = a.player;
                // Cycles 1 to 2 to 3 and back to 1. Any non-negative value lands in 1 to 3; from
                // 3, 3 % 3 + 1 gives 1.
                player.playMode = player.playMode % 3 + 1;
                String name = PlayModeNames.name(player.playMode);
                Log.d("AudioManager_Play", "播放模式已切换为：" + name);
                String[] labels = {"顺序播放", "列表循环", "随机播放"};
                // playMode runs from 1 to 3, so playMode - 1 indexes the labels array from 0 to 2.
                Toast.makeText(a, labels[player.playMode - 1], Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
