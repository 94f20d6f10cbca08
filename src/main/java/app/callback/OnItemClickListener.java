package app.callback;

import android.view.View;

import j1.c_2;

public interface OnItemClickListener {
    /**
     * position is the index of the clicked item in the adapter.
     */
    void onItemClick(c_2 adapter, View view, int position);
}
