/*
 * Refreshes the action bar title with the adapter's selected-song count after each item click,
 * e.g. "3 " plus the selected string; the plain onClick does nothing.
 */
package com.ralsaza.izlan;

import com.app.interfaces.ItemClickListener;

class SelectCountListener implements ItemClickListener {

    final SelectSongActivity activity;

    SelectCountListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onItemClick(int position) {
        activity.getSupportActionBar().setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
    }
}
