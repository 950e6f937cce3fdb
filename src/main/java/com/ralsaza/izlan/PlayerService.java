/*
 * A started service driven by intent actions. ACTION_PLAY plays the song at ApiConfig.playPos in
 * ApiConfig.playList, ACTION_SEEKTO moves within it, and ACTION_STOP ends the service. The static
 * active flag, set by play and cleared in onDestroy, lets BaseActivity tell on resume whether a
 * song is loaded.
 */
package com.ralsaza.izlan;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ralsaza.utils.ApiConfig;

/** Plays ApiConfig.playList at playPos and tells the screens each time a song starts. */
public class PlayerService extends Service {

    static final String ACTION_SONG = "com.ralsaza.izlan.SONG";
    static boolean active;
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; screens reach the service only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action becomes "", which matches no case and is ignored.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "action.ACTION_PLAY":
                play();
                break;
            case "action.ACTION_SEEKTO":
                // seekto is read as a long and cast to int milliseconds. The command is ignored
                // until the first play has created the player.
                if (player != null) player.seekTo((int) intent.getLongExtra("seekto", 0));
                break;
            case "action.ACTION_STOP":
                stopSelf();
                break;
        }
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    private void play() {
        // One MediaPlayer is created once and reused. reset returns it to idle, so a new data
        // source can be set even while a song is playing.
        if (player == null) {
            player = new MediaPlayer();
            // prepareAsync does not block the caller, and this listener starts playback once the
            // player is prepared.
            player.setOnPreparedListener(MediaPlayer::start);
        }
        player.reset();
        try {
            player.setDataSource(ApiConfig.playList.get(ApiConfig.playPos).getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        active = true;
        // The broadcast is addressed to this package, so only the app's own receivers get it.
        sendBroadcast(new Intent(ACTION_SONG).setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        active = false;
        // release frees the player; after ACTION_STOP, this is where playback ends.
        if (player != null) player.release();
        super.onDestroy();
    }
}
