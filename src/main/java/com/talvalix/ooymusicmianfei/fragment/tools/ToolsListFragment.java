/*
 * Loads grouped tool categories from a server and shows them in a vertical list. initView finds
 * the RecyclerView, and initData then attaches an empty ToolCategoryAdapter, shows a progress
 * dialog and sends the request. Its ToolGroupsCallback hides the dialog and either fills the
 * adapter or shows the error text. initView must run before initData, because initData uses the
 * recyclerView field.
 */
package com.talvalix.ooymusicmianfei.fragment.tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.base.BaseFragment;
import com.hfd.common.net.JsonSerializer;
import com.talvalix.ooymusicmianfei.LCAppcation;
import com.talvalix.ooymusicmianfei.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.music.adapter.ToolCategoryAdapter;
import util.ToastUtil;
import com.hfd.common.net.GenericsCallback;
import com.talvalix.ooymusicmianfei.bean.ToolBean;
import okhttp3.Call;

public class ToolsListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ToolCategoryAdapter adapter;

    @Override
    public final int setLayout() {
        return R.layout.fragment_tools_list;
    }

    @Override
    public final void initView() {

        recyclerView = (RecyclerView) fvbi(R.id.recycler_view);
    }

    @Override
    public final void initClick() {

    }

    @Override
    public final void initData() {

        // The adapter starts empty and is kept in a field so the callback can fill it when the
        // answer arrives.
        adapter=new ToolCategoryAdapter(R.layout.item_tool_category,new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        HashMap<String, String> params = new HashMap<>();
        params.put("weishiAppId", "YOUR_APP_ID");
        params.put("platform", LCAppcation.channel);
        // The dialog stays up until onError or onResponse calls dissmiss.
        showDialog();
        ToastUtil.request("http://203.0.113.10/h5/api/tools/groupByType", params)
                .build()
                .execute(new ToolGroupsCallback(this, new JsonSerializer(0)));

    }

    /** The tool groups answer: fills the tools list, or toasts the error. */
    static class ToolGroupsCallback extends GenericsCallback<ToolBean> {
        /**
         * Reference to the fragment, used by both outcomes to hide the dialog and reach the
         * adapter.
         */
        public final ToolsListFragment fragment;

        public ToolGroupsCallback(ToolsListFragment fragment, JsonSerializer serializer) {
            super(serializer);
            this.fragment = fragment;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            fragment.dissmiss();
            ToastUtil.show(e.getMessage());
        }

        @Override
        public void onResponse(ToolBean response, int id) {
            fragment.dissmiss();
            // The adapter's whole list is replaced by the data from the response.
            fragment.adapter.setList(response.getData());
        }
    }
}
