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
        // An offset of 0 means fully collapsed: only collapsedLayout shows. 4 is INVISIBLE, so the
        // hidden layout keeps its size.
        if (((double) slideOffset) == 0.0d) {
            activity.isExpanded = false;
            activity.collapsedLayout.setVisibility(0);
            activity.expandedLayout.setVisibility(4);
        } else if (((double) slideOffset) > 0.0d && ((double) slideOffset) < 1.0d) {
            activity.collapsedLayout.setVisibility(0);
            activity.expandedLayout.setVisibility(0);
            if (activity.isExpanded) {
                activity.collapsedLayout.setAlpha(1.0f - slideOffset);
                activity.expandedLayout.setAlpha(0.0f + slideOffset);
            } else {
                activity.collapsedLayout.setAlpha(1.0f - slideOffset);
                activity.expandedLayout.setAlpha(slideOffset);
            }
        } else {
            // Offsets of 1 and above, and negative ones, land here and count as expanded.
            activity.isExpanded = true;
            activity.collapsedLayout.setVisibility(4);
            activity.expandedLayout.setVisibility(0);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            try {
                // If the pager rejects playPos, the adapter is refreshed and the move is tried
                // once more.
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
