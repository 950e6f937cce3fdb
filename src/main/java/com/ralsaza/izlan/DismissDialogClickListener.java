/*
 * Dismisses whatever dialog the base activity holds in its dialog field at click time, not one
 * fixed at construction.
 */
package com.ralsaza.izlan;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final BaseActivity activity;

    DismissDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
