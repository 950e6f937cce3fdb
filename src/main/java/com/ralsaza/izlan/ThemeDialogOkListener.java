package com.ralsaza.izlan;

import android.app.Dialog;
import android.view.View;

class ThemeDialogOkListener implements View.OnClickListener {

    final Dialog dialog;
    final SettingActivity settingActivity;

    ThemeDialogOkListener(SettingActivity settingActivity, Dialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Persists the radio choice first, because the switches below read themeMode and the
        // stored value back.
        settingActivity.sharedPref.setDarkMode(settingActivity.themeMode);
        String themeName;
        // An unknown value leaves the label unchanged.
        switch (settingActivity.themeMode) {
            case "on":
                themeName = settingActivity.getResources().getString(R.string.dark);
                settingActivity.themeText.setText(themeName);
                break;
            case "off":
                themeName = settingActivity.getResources().getString(R.string.light);
                settingActivity.themeText.setText(themeName);
                break;
            case "system":
                themeName = settingActivity.getResources().getString(R.string.system_default);
                settingActivity.themeText.setText(themeName);
                break;
        }
        // Dismissed before the night mode changes, since applying a new mode recreates started
        // activities.
        dialog.dismiss();
        // AppCompatDelegate modes: 2 is MODE_NIGHT_YES, 1 MODE_NIGHT_NO, -1
        // MODE_NIGHT_FOLLOW_SYSTEM.
        switch (settingActivity.sharedPref.getDarkMode()) {
            case "on":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
                break;
            case "off":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
                break;
            case "system":
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }
    }
}
