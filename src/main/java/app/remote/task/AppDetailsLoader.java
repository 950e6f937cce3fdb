/*
 * Loads app details and ad settings from the API on a background thread and stores them in static
 * ApiConfig fields, while the AppDetailsListener only learns the outcome code, success and
 * message. The request body is built here through ApiService from the Context given to the
 * constructor, so callers supply no parameters. onStart fires before the request and onResult
 * after parsing, through AsyncTask's main-thread callbacks.
 */
package app.remote.task;

import android.content.Context;
import android.os.AsyncTask;

import app.remote.listener.AppDetailsListener;
import app.remote.model.AppDetails;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailsLoader extends AsyncTask<String, String, String> {

    private String message = "";
    private String success = "0";
    private AppDetailsListener listener;
    private ApiService apiService;

    public AppDetailsLoader(Context context, AppDetailsListener listener) {
        this.listener = listener;
        apiService = new ApiService(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {

            RequestBody requestParams = apiService.getApiRequest("app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
            String json = ApiClient.execute(ApiConfig.baseUrl, requestParams);
            JSONObject mainJson = new JSONObject(json);
            // Without an "ONLINE_MP3" key nothing is parsed, but the method still returns "1",
            // leaving success at "0" and message empty.
            if (mainJson.has("ONLINE_MP3")) {

                JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
                JSONObject objJson;
                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);
                    if (!objJson.has("success")) {

                        String title = objJson.getString("app_name");
                        String logo = objJson.getString("app_logo");
                        String desc = objJson.getString("app_description");
                        String version = objJson.getString("app_version");
                        String author = objJson.getString("app_author");
                        String contact = objJson.getString("app_contact");
                        String email = objJson.getString("app_email");
                        String website = objJson.getString("app_website");
                        String privacy = objJson.getString("app_privacy_policy");
                        String developed = objJson.getString("app_developed_by");

                        // These assignments change global configuration one by one, so if a later
                        // getString or parseInt throws, the fields already written keep their new
                        // values while appDetails is not replaced.
                        ApiConfig.bannerAdId = objJson.getString("banner_ad_id");
                        ApiConfig.interstitialAdId = objJson.getString("interstital_ad_id");
                        // Boolean.parseBoolean yields true only for "true" in any letter case;
                        // values such as "1" or "yes" become false.
                        ApiConfig.bannerAd = Boolean.parseBoolean(objJson.getString("banner_ad"));
                        ApiConfig.interstitialAd = Boolean.parseBoolean(objJson.getString("interstital_ad"));
                        ApiConfig.publisherId = objJson.getString("publisher_id");
                        // A non-numeric value throws NumberFormatException, which the catch below
                        // turns into "0".
                        ApiConfig.interstitialAdClick = Integer.parseInt(objJson.getString("interstital_ad_click"));
                        ApiConfig.songDownload = Boolean.parseBoolean(objJson.getString("song_download"));
                        ApiConfig.packageName = objJson.getString("package_name");

                        // Built last, so appDetails is replaced only when every field above
                        // parsed; with several detail elements the last one wins.
                        ApiConfig.appDetails = new AppDetails(title, logo, desc, version, author, contact, email, website, privacy, developed);
                    } else {
                        success = objJson.getString("success");
                        message = objJson.getString("msg");

                    }
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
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
