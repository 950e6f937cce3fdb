/*
 * Wraps the base activity's loadContent call so it can be run later as a Runnable.
 */
package com.ralsaza.izlan;

class LoadRunnable implements Runnable {

    final BaseActivity activity;

    LoadRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContent();
    }
}
