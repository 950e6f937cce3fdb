/*
 * Reads a single "user_rate" value from the API in the background and passes it as an int to a
 * RateListener, between onStart and onResult.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.RateListener;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the other loaders, the result is a Boolean, turned into "true" or "false" text for
 * onResult instead of "1" or "0".
 */
public class RateLoader extends AsyncTask<String, String, Boolean> {

    RequestBody params;
    private String rate = "0";
    private RateListener listener;

    public RateLoader(RateListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        String json = ApiClient.execute(ApiConfig.baseUrl, params);
        try {

            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
            JSONObject objJson;
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);
                // With several elements the last "user_rate" wins; an empty array leaves rate at
                // "0".
                rate = objJson.getString("user_rate");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // success and message are passed as empty strings, and the rate is parsed with
        // Integer.parseInt, so "4" gives 4.
        listener.onResult(String.valueOf(aBoolean), "", "", Integer.parseInt(rate));
        super.onPostExecute(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
