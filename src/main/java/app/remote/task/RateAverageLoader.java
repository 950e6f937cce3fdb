/*
 * Sends the caller's rating request in the background, parses the "ONLINE_MP3" array for status,
 * message and average rate, and reports them to a RateListener between onStart and onResult.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.RateListener;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a rating request and reports the server's status, its message and the resulting average
 * rate rounded to an int.
 */
public class RateAverageLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private String message = "";
    private String success = "0";
    private String rateAverage = "0";
    private RateListener listener;

    public RateAverageLoader(RateListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The request runs before the try, so only JSON parsing failures are caught and turned
        // into "0".
        String json = ApiClient.execute(ApiConfig.baseUrl, params);
        try {
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
            JSONObject objJson;
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);
                success = objJson.getString("success");
                message = objJson.getString("msg");
                // "rate_avg" is optional per element; when absent, the previous value, initially
                // "0", is kept.
                if (objJson.has("rate_avg")) {
                    rateAverage = objJson.getString("rate_avg");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // Rounding happens on the main thread: "3.5" becomes 4, "3.4" becomes 3, and the default
        // "0" becomes 0.
        listener.onResult(s, success, message, Math.round(Float.parseFloat(rateAverage)));
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
