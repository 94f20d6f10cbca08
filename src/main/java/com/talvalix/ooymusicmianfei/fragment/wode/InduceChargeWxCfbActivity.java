/*
 * Shows one of two static layouts, and its only listener is on the back view, a ModeClickListener
 * with index 5.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.content.Intent;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.base.ModeClickListener;
import com.talvalix.ooymusicmianfei.R;

public class InduceChargeWxCfbActivity extends BaseActivity {

    @Override
    public final int setLayout() {

        // The layout comes from the intent: type 1 picks the first variant, while no extras or any
        // other type picks the second.
        Intent intent = getIntent();
        if(intent.getExtras()!=null) {
            if (intent.getIntExtra("type", 0) == 1) {
                return R.layout.activity_induce_charge_wxcfb_one;
            }
        }
        return R.layout.activity_induce_charge_wxcfb_two;
    }

    @Override
    public final void setView() {

    }

    @Override
    public final void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(new ModeClickListener(this, 5));
    }

    @Override
    public final void setData() {

    }
}
