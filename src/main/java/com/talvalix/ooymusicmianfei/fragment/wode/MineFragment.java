/*
 * Wires the three rows of the mine tab to their screens. The feedback row passes a Bundle with
 * "type" 0 to FeedBackActivity, while agreement and complaint open with no extras. initView and
 * initData do nothing.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.os.Bundle;

import com.hfd.common.base.BaseFragment;
import com.talvalix.ooymusicmianfei.R;

/** The mine tab: agreements, complaint and feedback. */
public class MineFragment extends BaseFragment {
    @Override
    public int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initClick() {
        fvbi(R.id.mine_agreement).setOnClickListener(v -> toClass(AgreementActivity.class));
        fvbi(R.id.mine_complaint).setOnClickListener(v -> toClass(ComplaintActivity.class));
        fvbi(R.id.mine_feedback).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            toClass(FeedBackActivity.class, bundle);
        });
    }

    @Override
    public void initData() {
    }
}
