/*
 * Closes the dialog it was built with when the view it listens on is clicked, leaving settings
 * state untouched.
 */
package com.ralsaza.izlan;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final SettingActivity settingActivity;

    DialogDismissListener(SettingActivity settingActivity, Dialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
