/*
 * Shows one row per tool category, with the category title above a nested two-column grid of its
 * tools. Tapping a tool is handled by a ToolClickListener created for each row.
 */
package app.music.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.ToolBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ToolCategoryAdapter extends BaseQuickAdapter<ToolBean.Data,BaseViewHolder> {
    public ToolCategoryAdapter(int id,@Nullable List<ToolBean.Data> data) {
        super(id,data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ToolBean.Data item) {
        holder.setText(R.id.item_name,item.getType());
        RecyclerView recyclerView = holder.findView(R.id.item_rv);
        // A new layout manager, adapter and listener are made on every bind, so a recycled row
        // drops its previous grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ToolAdapter adapter = new ToolAdapter(R.layout.item_tools, item.getTools());
        recyclerView.setAdapter(adapter);
        // The listener keeps both adapters: the outer one for the context and the inner one for
        // the tapped tool's data.
        adapter.setOnItemClickListener(new ToolClickListener(ToolCategoryAdapter.this, adapter));
    }


}
