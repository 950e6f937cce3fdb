/*
 * Reports the start of a playlist fetch, then its outcome with the loaded playlists.
 */
package app.listener;

import app.model.Playlist;

import java.util.ArrayList;

public interface PlaylistCallback {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Playlist> playlists);
}
