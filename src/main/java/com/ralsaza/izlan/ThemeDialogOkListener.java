/*
 * Applies the theme picked in the settings dialog: it saves themeMode, updates the theme label,
 * closes the dialog, then sets the app-wide night mode from the saved value.
 */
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
        settingActivity.sharedPref.setDarkMode(settingActivity.themeMode);
        // Values other than "on", "off" or "system" leave the label unchanged.
        switch (settingActivity.themeMode) {
            case "on":
                settingActivity.themeText.setText(settingActivity.getResources().getString(R.string.dark));
                break;
            case "off":
                settingActivity.themeText.setText(settingActivity.getResources().getString(R.string.light));
                break;
            case "system":
                settingActivity.themeText.setText(settingActivity.getResources().getString(R.string.system_default));
                break;
        }
        dialog.dismiss();
        // Night mode is read back from sharedPref rather than themeMode, so it follows what was
        // stored; e.g. "system" maps to MODE_NIGHT_FOLLOW_SYSTEM.
        switch (settingActivity.sharedPref.getDarkMode()) {
            case "on":
                // setDefaultNightMode recreates started AppCompat activities when the mode
                // changes.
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
