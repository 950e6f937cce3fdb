/*
 * Loads a list of songs off the main thread for a SongListener, following the same start, parse
 * and deliver sequence as the other tasks. The reply's ONLINE_MP3 array holds either the songs
 * directly or, in its first element, a nested songs_list array. Entries with a "success" key set
 * the status and message instead of becoming songs.
 */
package app.remote.task;

import android.os.AsyncTask;

import com.app.interfaces.SongListener;
import app.remote.model.Song;
import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;
import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListTask extends AsyncTask<String, String, String> {

    private SongListener listener;
    private RequestBody request;

    public SongListTask(SongListener listener, RequestBody request){
        this.listener = listener;
        this.request = request;
    }

    private ArrayList<Song> songs = new ArrayList<>();
    private String success = "0";
    private String message = "";

    @Override
    protected String doInBackground(String... param) {
        try {
            String response = ApiClient.execute(ApiConfig.baseUrl,request);
            JSONObject json = new JSONObject(response);

            JSONArray array = json.getJSONArray("ONLINE_MP3");
            // Only the first element is checked: for {"ONLINE_MP3":[{"songs_list":[s1,s2]}]} the
            // loop below runs over s1 and s2, and any further top-level elements are not read. An
            // empty top-level array skips this and yields no songs with result "1".
            if(array.length() > 0) {
                JSONObject o = array.getJSONObject(0);
                if(o.has("songs_list")) {
                    array = o.getJSONArray("songs_list");
                }
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if(!object.has("success")){
                    // Thumbnail URLs get spaces replaced with %20; all other values are used
                    // unchanged, and a missing key throws and ends parsing with "0".
                    Song song = new Song(
                            object.getString("id"),
                            object.getString("cat_id"),
                            object.getString("album_id"),
                            object.getString("category_name"),
                            object.getString("mp3_artist"),
                            object.getString("mp3_url"),
                            object.getString("mp3_thumbnail_b").replace(" ", "%20"),
                            object.getString("mp3_thumbnail_s").replace(" ", "%20"),
                            object.getString("mp3_title"),
                            object.getString("mp3_duration"),
                            object.getString("mp3_description"),
                            object.getString("total_rate"),
                            object.getString("rate_avg"),
                            object.getString("total_views"),
                            object.getString("total_download"),
                            object.getString("link_share"),
                            object.getString("mp3_type")
                    );
                    songs.add(song);
                }else{
                    success = object.getString("success");
                    message = object.getString("msg");
                }

            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            // Songs parsed before the failure stay in the list and are still passed to onEnd.
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result,success,message,songs);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
