/*
 * Complaint menu with two rows. setView looks them up and setClick sets up their listeners. The
 * back view uses ModeClickListener with index 3, and the rows use ComplaintItemAction with 0 for
 * feedback and 1 for the charge page.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.widget.LinearLayout;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.base.ModeClickListener;
import com.talvalix.ooymusicmianfei.R;

public class ComplaintActivity extends BaseActivity {
    public LinearLayout feedbackItem;
    public LinearLayout inducechargeItem;

    @Override
    public final int setLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    public final void setView() {
        feedbackItem = (LinearLayout) fvbi(R.id.feedback_item);
        inducechargeItem = (LinearLayout) fvbi(R.id.inducecharge_item);
    }

    @Override
    public final void setClick() {

        fvbi(R.id.ll_back).setOnClickListener(new ModeClickListener(this, 3));
        feedbackItem.setOnClickListener(new ComplaintItemAction(this, 0));
        inducechargeItem.setOnClickListener(new ComplaintItemAction(this, 1));
    }

    @Override
    public final void setData() {

    }
}
