/*
 * Opens WebActivity for a tapped tool and passes its url and name as the "url" and "title" extras.
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import com.hfd.common.activity.WebActivity;

import app.callback.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ToolClickListener implements OnItemClickListener {
    public final ToolAdapter toolAdapter;
    public final ToolCategoryAdapter parentAdapter;

    public ToolClickListener(ToolCategoryAdapter parentAdapter, ToolAdapter toolAdapter) {
        this.parentAdapter = parentAdapter;
        this.toolAdapter = toolAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(parentAdapter.getContext(), WebActivity.class);
        // The position is looked up in the inner tool list held by the listener; the adapter
        // argument is not used.
        intent.putExtra("url", toolAdapter.getData().get(position).getUrl());
        intent.putExtra("title", toolAdapter.getData().get(position).getName());
        // The activity starts from the outer adapter's context.
        parentAdapter.getContext().startActivity(intent);
    }
}
