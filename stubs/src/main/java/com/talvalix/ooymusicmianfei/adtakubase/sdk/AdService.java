// Stand-in for the ad SDK (Taku/TopOn interstitial and native ads) that BaseBindActivity.initInsert
// and initNative call. No ad service is rebuilt: it loads nothing and shows nothing.
package com.talvalix.ooymusicmianfei.adtakubase.sdk;

import android.app.Activity;

public final class AdService {
    public static void showInterstitial(Activity activity, String placementId) {
    }

    public static void showNative(Activity activity, String placementId) {
    }
}
