/*
 * Follows the base fragment's hooks: setLayout picks the layout, initView creates the list and
 * adapter, and initClick wires the row listener and the search entry. initData starts the
 * background scan and the periodic player sync. songs and adapter are public because the row
 * listener reads them. The one main-thread handler carries every posted task, so onDestroyView can
 * cancel them all at once.
 */
package songlist;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.base.BaseFragment;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.Mp3Bean;
import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

import java.util.ArrayList;

import app.music.adapter.LocalMusicAdapter;
import app.playback.PlaybackTask;
import app.player.BackgroundLoader;
import app.player.DispatchRunnable;

/**
 * The local-music tab: scans the device's audio on a worker thread, lists it, plays rows and
 * opens the local search.
 */
public class SongListDialog extends BaseFragment {
    public ArrayList<Mp3Bean> songs = new ArrayList<>();
    public LocalMusicAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int setLayout() {
        return R.layout.f_local_music;
    }

    @Override
    public void initView() {
        RecyclerView list = fvbi(R.id.rv_local_music);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LocalMusicAdapter(requireActivity());
        list.setAdapter(adapter);
    }

    @Override
    public void initClick() {
        adapter.setOnItemChildClickListener(new LocalRowClickListener(this));
        fvbi(R.id.tv_local_search).setOnClickListener(v -> toClass(SearchActivity.class));
    }

    @Override
    public void initData() {
        showDialog();
        new Thread(new DispatchRunnable(new BackgroundLoader(this), 0)).start();
        // The rows follow the player every 500 ms.
        handler.postDelayed(new PlaybackTask(this, 5), 500);
    }

    @Override
    public void onDestroyView() {
        // Removing all callbacks and messages stops the 500 ms polling before the view goes; the
        // receiver is unregistered from the context the adapter's music manager holds.
        handler.removeCallbacksAndMessages(null);
        adapter.musicManager.context.unregisterReceiver(adapter.playStateReceiver);
        super.onDestroyView();
    }
}
