/*
 * Start and result callbacks for an album list fetch; the album fragment treats a result of "1" as
 * success.
 */
package app.remote.listener;

import app.remote.model.Album;

import java.util.ArrayList;

public interface AlbumListListener {
    void onStart();

    void onResult(String result, String success, String message, ArrayList<Album> albums);
}
