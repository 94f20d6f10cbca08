/*
 * Narrows the list library's item-click listener to one callback that receives the adapter, the
 * clicked view and the position.
 */
package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
