/*
 * Keeps the player panel's two layouts in step with the sliding panel: it cross-fades the
 * collapsed and expanded views while sliding, records isExpanded at the ends, and on state changes
 * moves the pager to the playing song or re-shows the ad after collapse.
 */
package com.ralsaza.izlan;

import android.view.View;

import com.ralsaza.utils.ApiConfig;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener {

    final BaseActivity activity;

    PanelSlideHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // An offset of 0 means fully collapsed: only collapsedLayout shows. The hidden layout is
        // INVISIBLE, so it keeps its size.
        if (slideOffset == 0.0f) {
            activity.isExpanded = false;
            activity.collapsedLayout.setVisibility(View.VISIBLE);
            activity.expandedLayout.setVisibility(View.INVISIBLE);
        } else if (slideOffset > 0.0f && slideOffset < 1.0f) {
            // Mid-slide both layouts are visible and alpha follows the offset, e.g. at 0.3 the
            // collapsed view is 0.7 opaque and the expanded view 0.3.
            activity.collapsedLayout.setVisibility(View.VISIBLE);
            activity.expandedLayout.setVisibility(View.VISIBLE);
            if (activity.isExpanded) {
                activity.collapsedLayout.setAlpha(1.0f - slideOffset);
                activity.expandedLayout.setAlpha(slideOffset);
            } else {
                activity.collapsedLayout.setAlpha(1.0f - slideOffset);
                activity.expandedLayout.setAlpha(slideOffset);
            }
        } else {
            // Any other offset, including 1 for fully expanded, lands here and marks the panel as
            // expanded.
            activity.isExpanded = true;
            activity.collapsedLayout.setVisibility(View.INVISIBLE);
            activity.expandedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // If jumping to playPos throws, the adapter is refreshed and the jump retried once; a
            // second failure propagates.
            try {
                activity.viewPager.setCurrentItem(ApiConfig.playPos);
            } catch (Exception e) {
                activity.viewPagerAdapter.notifyDataSetChanged();
                activity.viewPager.setCurrentItem(ApiConfig.playPos);
            }
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            new PanelCollapseRunnable(activity).run();
        }
    }
}
