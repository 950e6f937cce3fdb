/*
 * Dialog button handler that closes the splash activity, whichever button it is attached to.
 */
package com.ralsaza.izlan;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
