/*
 * On the done button, applies the selected songs to the playlist and closes the screen, or shows a
 * toast when nothing is selected.
 */
package com.ralsaza.izlan;

import android.view.View;
import android.widget.Toast;

import app.remote.model.Song;

import java.util.ArrayList;

class SelectSongDoneClickListener implements View.OnClickListener {

    final SelectSongActivity activity;

    SelectSongDoneClickListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Song> list = activity.adapter.getSelectedSongs();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The type is checked per song; in edit mode each selected song is removed by id,
                // otherwise added to playlist playlistId.
                if (!activity.type.equals(activity.getString(R.string.edit))) {
                    activity.dbHelper.addToPlayList(list.get(i), activity.playlistId, false);
                } else {
                    activity.dbHelper.removeFromPlayList(list.get(i).getId(), false);
                }
            }
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_song), Toast.LENGTH_SHORT).show();
        }
    }
}
