/*
 * Calls the settings activity's updateViews once the awaited task reports completion.
 */
package com.ralsaza.izlan;

import com.app.interfaces.CompleteListener;

class SettingRefreshCallback implements CompleteListener {

    final SettingActivity activity;

    SettingRefreshCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.updateViews();
    }
}
