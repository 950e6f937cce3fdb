/*
 * Posts a login request in the background and reports the server's success flag, message and, on
 * success, the user id and name to a LoginListener. onStart runs before the request and onResult
 * after parsing, with "1" or "0" saying only whether parsing completed.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.LoginListener;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private LoginListener listener;

    /**
     * Stay empty unless an element reports success "1", so a rejected login hands the listener
     * empty strings.
     */
    private String userId = "";
    private String userName = "";
    private String success = "0";
    private String message = "";

    public LoginLoader(LoginListener listener, RequestBody params) {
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

                // Each element overwrites success and message, so with several elements the last
                // one decides; every element must carry "success" and "msg" or the parse throws
                // and "0" is returned.
                success = objJson.getString("success");
                if (success.equals("1")) {
                    userId = objJson.getString("user_id");
                    userName = objJson.getString("name");
                }
                message = objJson.getString("msg");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, userId, userName);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();

    }
}
