/*
 * Dialog button handler that calls the splash activity's loadData again, so loading can be tried
 * once more from the dialog.
 */
package com.ralsaza.izlan;

import android.content.DialogInterface;

class SplashRetryListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashRetryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadData();
    }
}
