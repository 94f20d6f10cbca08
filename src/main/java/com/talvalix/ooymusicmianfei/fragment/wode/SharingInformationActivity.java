/*
 * Static information screen with a fixed layout. Its only listener is on the back view, a
 * ModeClickListener with index 6, and setView and setData do nothing.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.base.ModeClickListener;
import com.talvalix.ooymusicmianfei.R;

public class SharingInformationActivity extends BaseActivity {

    @Override
    public final int setLayout() {
        return R.layout.activity_sharing_information;
    }

    @Override
    public final void setView() {

    }

    @Override
    public final void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(new ModeClickListener(this, 6));
    }

    @Override
    public final void setData() {

    }
}
