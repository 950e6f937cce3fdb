/*
 * Start and result callbacks for an artist list fetch, with the loaded artists.
 */
package app.remote.listener;

import app.remote.model.Artist;

import java.util.ArrayList;

public interface ArtistListListener {
    void onStart();

    void onResult(String result, String success, String message, ArrayList<Artist> artists);
}
