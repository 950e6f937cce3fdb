/*
 * Hides the base activity's animatedView once an attached animation finishes; start and repeat
 * events are ignored.
 */
package com.ralsaza.izlan;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {

    /**
     * The activity's animatedView is read only at animation end, so it must be set by then.
     */
    final BaseActivity activity;

    HideOnAnimationEnd(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // animatedView stops taking layout space once the animation ends.
        activity.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
