/*
 * Start and result callbacks for the home screen fetch. The result carries banners, albums,
 * artists, trending songs and radios as separate lists, which the home fragment lays out in that
 * order.
 */
package app.remote.listener;

import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.HomeBanner;
import app.remote.model.Song;

import java.util.ArrayList;

public interface HomeListener {
    void onStart();

    void onResult(String result, ArrayList<HomeBanner> banners, ArrayList<Album> albums, ArrayList<Artist> artists,
                  ArrayList<Song> trendingSongs, ArrayList<Song> radios);
}
