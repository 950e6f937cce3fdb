/*
 * Forwards clicks on its view to the settings activity's performAction, ignoring which view was
 * clicked.
 */
package com.ralsaza.izlan;

import android.view.View;

class SettingActionClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingActionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performAction();
    }
}
