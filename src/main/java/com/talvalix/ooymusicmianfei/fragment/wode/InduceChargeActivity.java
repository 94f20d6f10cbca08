/*
 * Screen with two charge rows; setView looks them up before setClick sets up their listeners. The
 * back view uses ModeClickListener with index 4, and the rows use InduceChargeClickListener with
 * indexes 0 and 1.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.widget.LinearLayout;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.base.ModeClickListener;
import com.talvalix.ooymusicmianfei.R;

public class InduceChargeActivity extends BaseActivity {
    public LinearLayout chargeItemOne;
    public LinearLayout chargeItemTwo;

    @Override
    public final int setLayout() {
        return R.layout.activity_induce_charge;
    }

    @Override
    public final void setView() {
        chargeItemOne = (LinearLayout) fvbi(R.id.charge_item_one);
        chargeItemTwo = (LinearLayout) fvbi(R.id.charge_item_two);
    }

    @Override
    public final void setClick() {

        fvbi(R.id.ll_back).setOnClickListener(new ModeClickListener(this, 4));
        chargeItemOne.setOnClickListener(new InduceChargeClickListener(this, 0));
        chargeItemTwo.setOnClickListener(new InduceChargeClickListener(this, 1));
    }

    @Override
    public final void setData() {

    }
}
