/*
 * A song-loading callback: onStart runs before the work, and onEnd receives the status strings and
 * the songs.
 */
package com.app.interfaces;

import app.remote.model.Song;

import java.util.ArrayList;

public interface SongListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Song> songs);
}
