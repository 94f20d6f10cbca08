/*
 * Searches the local music library and shows the hits in a list. init gets the DAO from the
 * application database, binds the adapter to the results list, and wires the row, back, search and
 * text-change listeners. A search click with a non-blank keyword hands a LocalMusicTask to a
 * single-thread executor. showResults takes the hit list, refills results and the adapter, shows a
 * toast when nothing was found, and hides the keyboard. onDestroy stops the executor, clears the
 * UI handler, empties the adapter and unregisters its play-state receiver.
 */
package com.talvalix.ooymusicmianfei.fragment.lilv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.player.LocalMusicTask;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.playback.MediaHelper;
import app.music.adapter.LocalMusicAdapter;

import com.talvalix.ooymusicmianfei.AdIds;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.adtakubase.activity.BaseBindActivity;
import com.talvalix.ooymusicmianfei.adtakubase.inter.insert.IAdInsertView;
import com.talvalix.ooymusicmianfei.bean.MyMusicDao;
import com.talvalix.ooymusicmianfei.databinding.ActivitySearchBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import search.SearchRowClickListener;

import control.SearchTextWatcher;

public class SearchActivity extends BaseBindActivity<ActivitySearchBinding> implements View.OnClickListener, IAdInsertView {
    /**
     * A single-thread executor runs searches one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public LocalMusicAdapter adapter;
    /**
     * This list is the adapter's first data set. showResults clears it and refills it with each
     * new batch of hits.
     */
    public final ArrayList results = new ArrayList();
    public MyMusicDao musicDao;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void init() {
        // LCAppcation.instance and its database must already exist when init runs.
        musicDao = LCAppcation.instance.database.musicDao();

        adapter = new LocalMusicAdapter(this);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter.setList(results);
        mBinding.rv.setAdapter(adapter);
        // Taps on a whole row and taps on a child view inside a row go to separate handlers.
        adapter.setOnItemClickListener(new MediaHelper(this, 4));
        adapter.setOnItemChildClickListener(new SearchRowClickListener(this, 6));
        mBinding.tvBack.setOnClickListener(this);
        mBinding.qm.setOnClickListener(this);
        mBinding.etSearch.addTextChangedListener(new SearchTextWatcher(this));
        initInsert(AdIds.AD_INTERSTITIAL_BD_SEARCH);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        } else if (view.getId() == R.id.qm) {
            // A keyword made only of spaces trims to "" and takes the toast branch, so no task is
            // queued.
            String keyword = mBinding.etSearch.getText().toString().trim();
            if (keyword == null || keyword.trim().isEmpty()) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                LocalMusicTask task = new LocalMusicTask(17, this, keyword);
                executor.execute(task);
            }
        }
    }

    /**
     * This is static and takes the activity as a parameter. results is cleared first, so hits from
     * an earlier search never remain.
     */
    public static void showResults(SearchActivity activity, List list) {
        activity.results.clear();
        if (list != null && !list.isEmpty()) {
            activity.results.addAll(list);
        }
        // A null list becomes an empty one. The adapter then gets a non-null list and the "not
        // found" toast still shows.
        if (list == null) {
            list = new ArrayList();
        }
        activity.adapter.setList(list);
        if (list.isEmpty()) {
            Toast.makeText(activity, "未找到相关歌曲", Toast.LENGTH_SHORT).show();
        }
        View view = activity.mBinding.etSearch;
        // The keyboard is hidden only when some view holds focus, using the search field's window
        // token.
        if (activity.getCurrentFocus() != null && view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!executor.isShutdown()) {
            // shutdownNow tries to interrupt a running search and drops any queued ones.
            executor.shutdownNow();
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            // The list is detached before the adapter's receiver is unregistered through its music
            // manager's context.
            adapter.setList(null);
            adapter.musicManager.context.unregisterReceiver(adapter.playStateReceiver);
        }
    }
}
