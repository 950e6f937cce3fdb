/*
 * Opens the about screen when the settings screen's view is clicked, by starting AboutActivity
 * from the held settings activity.
 */
package com.ralsaza.izlan;

import android.content.Intent;
import android.view.View;

class AboutOpenClickListener implements View.OnClickListener {

    final SettingActivity activity;

    AboutOpenClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
