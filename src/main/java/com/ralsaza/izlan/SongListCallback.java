/*
 * Receives a song list request result and, on success, replaces the shared playlist and starts
 * playback from its first song via the player service.
 */
package com.ralsaza.izlan;

import android.content.Intent;

import com.ralsaza.utils.ApiConfig;
import com.app.interfaces.SongListener;
import app.remote.model.Song;

import java.util.ArrayList;

class SongListCallback implements SongListener {

    final BaseActivity activity;

    SongListCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String result, String success, String message, ArrayList<Song> songs) {
        // Success needs result "1", success other than "-1" and at least one song; "-1" also shows
        // the unauthorized error dialog, other failures return silently.
        if (!result.equals("1") || success.equals("-1") || songs.size() <= 0) {
            if (success.equals("-1")) {
                activity.methods.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            }
            return;
        }

        ApiConfig.isOnline = true;
        ApiConfig.playList.clear();
        ApiConfig.playList.addAll(songs);
        // playPos is reset to 0 so it stays in range of the new list.
        ApiConfig.playPos = 0;

        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }

    @Override
    public void onStart() {
        ApiConfig.requestFlag = "0";
    }
}
