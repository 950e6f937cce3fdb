package com.ralsaza.izlan;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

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
        switch (settingActivity.sharedPref.getDarkMode()) {
            case "on":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "off":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "system":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
