/*
 * Picks a target screen in onClicked from its index. Index 0 opens FeedBackActivity with type 1,
 * which that screen treats as the ad feedback mode. Any other index opens InduceChargeActivity.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.os.Bundle;

import app.player.DismissTask;

public final class ComplaintItemAction extends DismissTask {
    public final int index;
    public final ComplaintActivity activity;

    public ComplaintItemAction(ComplaintActivity complaintActivity, int i) {
        this.index = i;
        this.activity = complaintActivity;
    }

    @Override
    public final void onClicked()  {
        switch (this.index) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                this.activity.toClass(FeedBackActivity.class,bundle);
                return;
            default:
                this.activity.toClass(InduceChargeActivity.class);
                return;
        }
    }
}
