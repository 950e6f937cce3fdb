/*
 * Waits three seconds on its own thread, then leaves the splash screen for the login screen on the
 * first open when login is on, otherwise for the main screen.
 */
package com.ralsaza.izlan;

import android.content.Intent;

import com.ralsaza.utils.ApiConfig;

class SplashDelayThread extends Thread {

    final SplashActivity activity;

    SplashDelayThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } finally {
            // The finally block runs even if the sleep is interrupted, so the screen still moves
            // on.
            if (!(ApiConfig.isLoginOn && activity.sharedPref.isFirstOpen())) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Clearing the first-open flag makes later launches go to the main screen.
                activity.sharedPref.setFirstOpen(false);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
