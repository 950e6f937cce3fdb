package com.ralsaza.izlan;

import android.view.animation.Animation;

class ViewHideAnimListener implements Animation.AnimationListener {

    final BaseActivity activity;

    ViewHideAnimListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the hide animation ends, collapsedLayout becomes GONE (8) and no longer takes
        // layout space.
        activity.collapsedLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
