/*
 * Screen that lists legal documents. setView looks up four rows and setClick attaches their
 * listeners, so setView must run first. The back view and three document rows use
 * AgreementClickListener with indexes 0 to 3, while the extra row uses ActionClickListener with
 * index 1.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.widget.LinearLayout;

import com.hfd.common.base.BaseActivity;
import com.talvalix.ooymusicmianfei.R;

public class AgreementActivity extends BaseActivity {
    public LinearLayout userAgreementItem;
    public LinearLayout privacyPolicyItem;
    public LinearLayout sdkListItem;
    public LinearLayout extraItem;


    @Override
    public final int setLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public final void setView() {
        // Each result is cast to LinearLayout, so the views with these ids in the layout must be
        // of that type.
        userAgreementItem = (LinearLayout) fvbi(R.id.user_agreement_item);
        privacyPolicyItem = (LinearLayout) fvbi(R.id.privacy_policy_item);
        sdkListItem = (LinearLayout) fvbi(R.id.sdk_list_item);
        extraItem=(LinearLayout) fvbi(R.id.extra_item);
    }

    @Override
    public final void setClick() {

        fvbi(R.id.ll_back).setOnClickListener(new AgreementClickListener(this, 0));
        userAgreementItem.setOnClickListener(new AgreementClickListener(this, 1));
        privacyPolicyItem.setOnClickListener(new AgreementClickListener(this,2));
        sdkListItem.setOnClickListener(new AgreementClickListener(this, 3));
        extraItem.setOnClickListener(new ActionClickListener(this,1));
    }

    @Override
    public final void setData() {

    }
}
