/*
 * Binds only each tool's name to a row. The caller supplies the layout and list, and
 * ToolCategoryAdapter attaches the click listener.
 */
package app.music.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvalix.ooymusicmianfei.R;
import com.talvalix.ooymusicmianfei.bean.ToolBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ToolAdapter extends BaseQuickAdapter<ToolBean.Data.Tools,BaseViewHolder> {

    public ToolAdapter(int id,@Nullable List<ToolBean.Data.Tools> datas) {
        super(id,datas);
    }

    @Override
    public void convert(BaseViewHolder holder, ToolBean.Data.Tools item) {
        holder.setText(R.id.item_name,item.getName());
    }
}
