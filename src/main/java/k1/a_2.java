package k1;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Child-view click listener of the list adapters under its shrunk name: the adapter's
 * onItemChildClick is handed on to {@link #k}.
 */
public interface a_2 extends OnItemChildClickListener {
    void k(BaseQuickAdapter<?, ?> adapter, View view, int position);

    @Override
    default void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        k(adapter, view, position);
    }
}
