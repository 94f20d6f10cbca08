/*
 * Maps kind to the "type" extra for InduceChargeWxCfbActivity. Kind 0 sends 1 and every other kind
 * sends 2, so kind 5 also sends 2.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.os.Bundle;
import android.view.View;

/** Opens the payment guide page: kind 0 the first (type 1), any other kind the second (type 2). */
public final class InduceChargeClickListener implements View.OnClickListener {
    public final InduceChargeActivity activity;
    public final int kind;

    public InduceChargeClickListener(InduceChargeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", kind == 0 ? 1 : 2);
        activity.toClass(InduceChargeWxCfbActivity.class, bundle);
    }
}
