/*
 * Select-all checkbox handler: it passes the checked state to the adapter's setSelectAll, then
 * rewrites the action bar title with the resulting selected count.
 */
package com.ralsaza.izlan;

import android.widget.CompoundButton;

class SelectSongCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSongActivity activity;

    SelectSongCheckListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.setSelectAll(isChecked);
        activity.getSupportActionBar().setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
    }
}
