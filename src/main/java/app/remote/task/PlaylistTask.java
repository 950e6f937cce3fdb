/*
 * Fetches playlists from the API off the main thread and hands them to a PlaylistCallback.
 * onPreExecute calls onStart on the UI thread, doInBackground posts the request and parses the
 * ONLINE_MP3 array into fields, and onPostExecute passes those fields to onEnd. Entries carrying a
 * "success" key are read as a status record instead of a playlist.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.listener.PlaylistCallback;
import app.model.Playlist;
import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;
import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistTask extends AsyncTask<String, String, String> {

    private PlaylistCallback listener;
    private RequestBody request;

    public PlaylistTask(PlaylistCallback listener, RequestBody request){
        this.listener = listener;
        this.request = request;
    }

    private ArrayList<Playlist> playlists = new ArrayList<>();
    /**
     * Status defaults stay "0" and empty when the response has no status entry; if several status
     * entries appear, the last one wins.
     */
    private String success = "0";
    private String message = "";

    @Override
    protected String doInBackground(String... param) {
        try {
            String response = ApiClient.execute(ApiConfig.baseUrl,request);
            JSONObject json = new JSONObject(response);

            JSONArray array = json.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if(!object.has("success")){
                    Playlist playlist = new Playlist(
                            object.getString("pid"),
                            object.getString("playlist_name"),
                            object.getString("playlist_image"),
                            object.getString("playlist_image_thumb")
                    );
                    playlists.add(playlist);
                }else{
                    success = object.getString("success");
                    message = object.getString("msg");
                }
            }
            // For {"ONLINE_MP3":[{playlist fields},{"success":"0","msg":"m"}]} this returns "1"
            // with one playlist, success "0" and message "m", so "1" only means parsing finished,
            // not that the server reported success.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result,success,message,playlists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
