/*
 * Handles the pick button: when the image permission is held the picker opens at once, otherwise
 * the answer to the permission request opens it later.
 */
package com.ralsaza.izlan;

import android.view.View;

class SuggestionPickImageListener implements View.OnClickListener {

    final SuggestionActivity activity;

    SuggestionPickImageListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the image picker only when checkPermission returns true.
        if (activity.checkPermission()) {
            activity.pickImage();
        }
    }
}
