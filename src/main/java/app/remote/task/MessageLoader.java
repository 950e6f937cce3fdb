/*
 * Posts a request in the background and reports only the server's success flag and message to a
 * MessageListener, with onStart before the request and onResult after it.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.MessageListener;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private MessageListener listener;
    private String success = "0";
    private String message = "";

    public MessageLoader(MessageListener listener, RequestBody params) {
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
            // Each element overwrites success and message, so the last one wins; an empty array
            // leaves success "0" and message "" while still returning "1".
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);
                success = objJson.getString("success");
                message = objJson.getString("msg");
            }
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the request or parsing throws; success and message may already hold values
        // from elements read before the failure.
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();

    }
}
