/*
 * Shows the ad again when the sliding panel is collapsed, but only if an ad view exists and its
 * last load succeeded.
 */
package com.ralsaza.izlan;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelCollapseRunnable implements Runnable {

    final BaseActivity activity;

    PanelCollapseRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adView == null || !activity.isAdLoaded) {
            return;
        }
        if (activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            activity.setAdVisible(true);
        }
    }
}
