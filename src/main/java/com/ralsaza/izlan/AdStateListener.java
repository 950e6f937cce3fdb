/*
 * Records on the shared base activity whether the last ad load succeeded, so code such as the
 * panel-collapse check can read isAdLoaded before showing the ad.
 */
package com.ralsaza.izlan;

import com.google.android.gms.ads.AdListener;

class AdStateListener extends AdListener {

    final BaseActivity activity;

    AdStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.isAdLoaded = false;
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        activity.isAdLoaded = true;
        super.onAdLoaded();
    }
}
