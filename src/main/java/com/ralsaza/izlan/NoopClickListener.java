/*
 * Click listener with an empty body; setting it makes a view clickable without any action.
 */
package com.ralsaza.izlan;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final BaseActivity activity;

    NoopClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
