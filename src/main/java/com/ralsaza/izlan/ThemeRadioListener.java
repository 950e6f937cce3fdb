/*
 * Maps the checked theme radio button to a themeMode string ("on", "off" or "system") on the
 * settings activity without saving it; ThemeDialogOkListener later reads and saves that value.
 */
package com.ralsaza.izlan;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;

class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {

    final SettingActivity activity;

    ThemeRadioListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MaterialRadioButton mr = group.findViewById(checkedId);
        // A cleared group reports -1 and no matching button, so the current themeMode is kept.
        if (mr == null || checkedId <= -1) {
            return;
        }
        switch (checkedId) {
            case R.id.radioButton_dark_them:
                activity.themeMode = "on";
                return;
            case R.id.radioButton_light_them:
                activity.themeMode = "off";
                return;
            case R.id.radioButton_system_them:
                activity.themeMode = "system";
                return;
            default:
                return;
        }
    }
}
