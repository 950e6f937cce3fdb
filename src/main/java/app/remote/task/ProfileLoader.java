/*
 * Fetches the user's profile in the background, stores it in the static ApiConfig.userProfile and
 * tells a MessageListener the outcome. The listener does not receive the profile itself; it gets
 * the outcome code, success and message, and message is never assigned in this class, so it is
 * always empty.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.MessageListener;
import app.remote.model.UserProfile;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileLoader extends AsyncTask<String, String, String> {

    private String success = "0";
    private String message = "";
    private MessageListener listener;
    private RequestBody params;

    public ProfileLoader(MessageListener listener, RequestBody params) {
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
                // success comes from the last element; each element must also carry user_id, name,
                // email and phone or the parse throws and "0" is returned.
                success = objJson.getString("success");
                String id = objJson.getString("user_id");
                if (id != null) {
                    String name = objJson.getString("name");
                    String email = objJson.getString("email");
                    String phone = objJson.getString("phone");
                    // Replaced once per element, so with several elements the last profile is
                    // kept.
                    ApiConfig.userProfile = new UserProfile(id, name, email, phone);
                } else {
                    success = "0";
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
        listener.onResult(s, success, message);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
