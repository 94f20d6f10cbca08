/*
 * Click handler for the agreement screen; the index given at construction picks the action. Index
 * 0 closes the activity, 1 and 2 open WebActivity for two documents, and any other value opens a
 * third. Each web case builds a Bundle with a title, a linkFlag naming the document, and the same
 * app id and the channel, oaid and timeout mode values from LCAppcation.
 */
package com.talvalix.ooymusicmianfei.fragment.wode;

import android.os.Bundle;
import android.view.View;

import com.hfd.common.activity.WebActivity;
import com.talvalix.ooymusicmianfei.LCAppcation;

public final class AgreementClickListener implements View.OnClickListener  {
    public final AgreementActivity activity;
    public final int index;

    public AgreementClickListener(AgreementActivity agreementActivity, int i) {
        this.activity = agreementActivity;
        this.index = i;
    }

    @Override
    public final void onClick(View view)  {
        // Any index other than 0, 1 or 2, such as the 3 used for the SDK row, falls to the default
        // case.
        switch (this.index) {
            case 0:
                this.activity.finish();
                return;
            case 1://用户协议
                Bundle bundle2 = new Bundle();
                bundle2.putString("title","用户协议");
                bundle2.putString("linkFlag","UserAgreement");
                // LCAppcation values are read at click time, not when the listener is built.
                bundle2.putString("channel", LCAppcation.channel);
                bundle2.putString("weishiAppId","YOUR_APP_ID");
                bundle2.putString("oaid",LCAppcation.oaid);
                bundle2.putInt("agreementTimeoutMode",LCAppcation.agreementTimeoutMode);
                this.activity.toClass(WebActivity.class,bundle2);
                return;
            case 2://隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("title","隐私政策");
                bundle1.putString("linkFlag","PrivacyPolicy");
                bundle1.putString("channel",LCAppcation.channel);
                bundle1.putString("weishiAppId","YOUR_APP_ID");
                bundle1.putString("oaid",LCAppcation.oaid);
                bundle1.putInt("agreementTimeoutMode",LCAppcation.agreementTimeoutMode);
                this.activity.toClass(WebActivity.class,bundle1);
                return;
            default://sdk清单
                Bundle bundle = new Bundle();
                bundle.putString("title","SDK共享清单");
                bundle.putString("linkFlag","SDKAgreement");
                bundle.putString("channel",LCAppcation.channel);
                bundle.putString("weishiAppId","YOUR_APP_ID");
                bundle.putString("oaid",LCAppcation.oaid);
                bundle.putInt("agreementTimeoutMode",LCAppcation.agreementTimeoutMode);
                this.activity.toClass(WebActivity.class,bundle);
                return;
        }
    }
}
