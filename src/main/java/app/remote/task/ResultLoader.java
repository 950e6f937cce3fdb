/*
 * Posts a request in the background and reports the server's success flag and message to a
 * MessageListener, with the same steps and response handling as MessageLoader.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.MessageListener;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private MessageListener listener;
    private String message = "";
    /**
     * Stays "0", with message empty, when the array is empty or the request fails before any
     * element is read.
     */
    private String success = "0";

    public ResultLoader(MessageListener listener, RequestBody params) {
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
                success = objJson.getString("success");
                message = objJson.getString("msg");
            }
            // "1" means the response parsed; the server's verdict is in success, taken from the
            // last array element.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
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
