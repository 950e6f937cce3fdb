/*
 * Links the rate-app button on the settings screen to the ApiService that SettingActivity created,
 * through the activity it holds.
 */
package com.ralsaza.izlan;

import android.view.View;

class SettingRateAppClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingRateAppClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the tap to methods.handleAction; nothing changes in this class.
        activity.methods.handleAction();
    }
}
