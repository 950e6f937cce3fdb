/*
 * Reports a search's start, then its result code with the matching songs, artists and albums as
 * separate lists.
 */
package app.listener;

import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.Song;

import java.util.ArrayList;

public interface SearchCallback {
    void onStart();

    void onEnd(String result, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<Album> albums);
}
