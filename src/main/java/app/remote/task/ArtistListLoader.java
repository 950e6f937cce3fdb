/*
 * Fetches an artist list on a background thread and hands the parsed Artist objects, plus any
 * status entry from the server, to an ArtistListListener. onPreExecute calls onStart,
 * doInBackground posts the caller's request body and parses the "ONLINE_MP3" array, and
 * onPostExecute passes the outcome code, success, message and list to onResult.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.ArtistListListener;
import app.remote.model.Artist;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistListLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    /**
     * Passed to the listener even after a failure, then holding only the artists parsed before the
     * exception.
     */
    private ArrayList<Artist> artists = new ArrayList<>();
    private String message = "";
    private String success = "0";
    private ArtistListListener listener;

    public ArtistListLoader(ArtistListListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String json = ApiClient.execute(ApiConfig.baseUrl, params);
            JSONObject mainJson = new JSONObject(json);

            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
            JSONObject objJson;
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);
                // Elements without "success" are artists; one with it only sets success and
                // message, and if several exist the last one wins.
                if (!objJson.has("success")) {
                    String id = objJson.getString("id");
                    String name = objJson.getString("artist_name");
                    String image = objJson.getString("artist_image");
                    String imageThumb = objJson.getString("artist_image_thumb");
                    String cName = objJson.getString("artist_category_name");
                    String cId = objJson.getString("artist_category_id");

                    // The six strings go to Artist in this order; HomeLoader builds its latest
                    // artists with the same keys and the same order.
                    Artist artist = new Artist(id, name, image, imageThumb, cName, cId);
                    artists.add(artist);

                } else {
                    success = objJson.getString("success");
                    message = objJson.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only through the catch; the listener then gets "0" but still receives whatever
        // success and message were read before the failure.
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, artists);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
