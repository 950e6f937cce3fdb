/*
 * Fetches the album list from the API off the main thread and hands the parsed albums plus any
 * server status to an AlbumListListener. onPreExecute calls onStart, doInBackground posts the
 * caller-built request body and fills the albums, success and message fields, and onPostExecute
 * passes those fields with the outcome code to onResult.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.AlbumListListener;
import app.remote.model.Album;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumListLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    /**
     * Filled in doInBackground and handed to the listener as is; after a parse failure it still
     * holds the albums added before the exception.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    private String message = "";
    /**
     * Stays "0", with message left empty, unless the response array holds an element carrying a
     * "success" key.
     */
    private String success = "0";
    private AlbumListListener listener;

    public AlbumListLoader(AlbumListListener listener, RequestBody params) {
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
                // An element with a "success" key is a status entry rather than an album, so a
                // response made only of such an entry yields an empty album list with success and
                // message set.
                if (!objJson.has("success")) {
                    String id = objJson.getString("aid");
                    String title = objJson.getString("album_name");
                    String image = objJson.getString("album_image");
                    String thumb = objJson.getString("album_image_thumb");
                    String url = objJson.getString("link_share");
                    String artist = objJson.getString("album_artist");
                    Album album = new Album(id, title, image, thumb, artist, url);
                    albums.add(album);

                } else {
                    success = objJson.getString("success");
                    message = objJson.getString("msg");
                }
            }
            // "1" only means the response parsed without an exception; the server's own status
            // travels separately in success.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, albums);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
