package com.ralsaza.izlan;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimListener implements Animation.AnimationListener {

    final BaseActivity activity;

    ViewHideAnimListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the hide animation ends, collapsedLayout becomes GONE and no longer takes layout
        // space.
        activity.collapsedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
