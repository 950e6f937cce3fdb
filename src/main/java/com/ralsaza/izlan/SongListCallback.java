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
    public void onEnd(String s1, String s2, String s3, ArrayList<Song> arrayList) {
        // Stops on a code other than "1", a "-1" status or an empty list. Only "-1" shows an
        // error; the others return silently.
        if (!s1.equals("1") || s2.equals("-1") || arrayList.size() <= 0) {
            if (s2.equals("-1")) {
                activity.methods.showErrorDialog(activity.getString(R.string.error_unauth_access), s3);
            }
            return;
        }

        // Replaces the shared queue and starts from the first song before asking the service to
        // play.
        ApiConfig.isOnline = true;
        ApiConfig.playList.clear();
        ApiConfig.playList.addAll(arrayList);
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
