/*
 * Forwards clicks on its view to the playlist activity's onButtonClick, passing no view
 * information.
 */
package com.ralsaza.izlan;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {

    final SongByServerPlaylistActivity activity;

    PlaylistClickListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClick();
    }
}
