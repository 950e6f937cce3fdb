/*
 * Saves a settings switch's new checked state through sharedPref.setToggleOption as soon as it
 * changes, with no confirmation step.
 */
package com.ralsaza.izlan;

import android.widget.CompoundButton;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.sharedPref.setToggleOption(isChecked);
    }
}
