/*
 * Runs a search request off the main thread and splits the reply into albums, artists and songs
 * for a SearchCallback. Unlike the list tasks, ONLINE_MP3 here is an object holding three arrays,
 * read in the order search_album, search_artist, search_songs. onPreExecute signals onStart before
 * the request, and onPostExecute passes the result code and the three lists, in songs, artists,
 * albums order, to onEnd on the UI thread.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.listener.SearchCallback;
import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.Song;
import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;
import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, String, String> {

    private SearchCallback listener;
    private RequestBody request;

    public SearchTask(SearchCallback listener, RequestBody request){
        this.listener = listener;
        this.request = request;
    }

    /**
     * Filled on the worker thread by doInBackground and read on the UI thread by onPostExecute,
     * which AsyncTask calls only after doInBackground returns.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();

    @Override
    protected String doInBackground(String... param) {
        try {
            String response = ApiClient.execute(ApiConfig.baseUrl,request);
            JSONObject json = new JSONObject(response);

            // getJSONObject and each later getJSONArray throw if the key is missing or holds
            // another type, which lands in the catch and yields "0".
            JSONObject object = json.getJSONObject("ONLINE_MP3");

            JSONArray albumArray = object.getJSONArray("search_album");
            for (int i = 0; i < albumArray.length(); i++) {
                JSONObject albumObject = albumArray.getJSONObject(i);
                Album album = new Album(
                        albumObject.getString("aid"),
                        albumObject.getString("album_name"),
                        albumObject.getString("album_image"),
                        albumObject.getString("album_image_thumb"),
                        albumObject.getString("album_artist"),
                        albumObject.getString("link_share")
                );
                albums.add(album);
            }

            // If this array or the songs array is missing, the albums already added stay in the
            // list and still reach onEnd along with the "0" result.
            JSONArray artistArray = object.getJSONArray("search_artist");
            for (int i = 0; i < artistArray.length(); i++) {
                JSONObject artistObject = artistArray.getJSONObject(i);
                Artist artist = new Artist(
                        artistObject.getString("id"),
                        artistObject.getString("artist_name"),
                        artistObject.getString("artist_image"),
                        artistObject.getString("artist_image_thumb"),
                        artistObject.getString("artist_category_name"),
                        artistObject.getString("artist_category_id")
                );
                artists.add(artist);
            }

            JSONArray songArray = object.getJSONArray("search_songs");
            for (int i = 0; i < songArray.length(); i++) {
                JSONObject songObject = songArray.getJSONObject(i);
                // Only the two thumbnail URLs have spaces encoded, so "my cover.jpg" becomes
                // "my%20cover.jpg"; every other field, including mp3_url, is passed exactly as
                // received, in the order the Song constructor takes them.
                Song song = new Song(
                        songObject.getString("id"),
                        songObject.getString("cat_id"),
                        songObject.getString("album_id"),
                        songObject.getString("category_name"),
                        songObject.getString("mp3_artist"),
                        songObject.getString("mp3_url"),
                        songObject.getString("mp3_thumbnail_b").replace(" ", "%20"),
                        songObject.getString("mp3_thumbnail_s").replace(" ", "%20"),
                        songObject.getString("mp3_title"),
                        songObject.getString("mp3_duration"),
                        songObject.getString("mp3_description"),
                        songObject.getString("total_rate"),
                        songObject.getString("rate_avg"),
                        songObject.getString("total_views"),
                        songObject.getString("total_download"),
                        songObject.getString("link_share"),
                        songObject.getString("mp3_type")
                );
                songs.add(song);
            }
            // Returned even when all three arrays are empty, so callers tell an empty search from
            // a failure by the list sizes, not by the result code.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result,songs,artists,albums);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
