package com.talvalix.ooymusicmianfei.fragment.tools;

import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonSerializer;
import com.talvalix.ooymusicmianfei.bean.ToolBean;

import okhttp3.Call;
import util.ToastUtil;

/** The tool groups answer: fills the tools list, or toasts the error. */
class ToolsFragment$1 extends GenericsCallback<ToolBean> {
    public final ToolsListFragment fragment;

    public ToolsFragment$1(ToolsListFragment fragment, JsonSerializer serializer) {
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
        fragment.adapter.setList(response.getData());
    }
}
