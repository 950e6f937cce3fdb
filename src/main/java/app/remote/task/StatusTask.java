/*
 * Performs a request off the main thread and forwards just the success flag and message from the
 * reply to a MessageListener. onStart runs first on the UI thread, then onResult with the result
 * code, success and msg.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.MessageListener;
import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusTask extends AsyncTask<String, String, String> {

    private MessageListener listener;
    private RequestBody request;

    public StatusTask(MessageListener listener, RequestBody request){
        this.listener = listener;
        this.request = request;
    }

    private String success = "0";
    private String message = "";

    @Override
    protected String doInBackground(String... param) {
        try {
            String response = ApiClient.execute(ApiConfig.baseUrl,request);
            JSONObject json = new JSONObject(response);

            JSONArray array = json.getJSONArray("ONLINE_MP3");
            // Both fields take the values of whichever entry comes last; an empty array keeps "0"
            // and "". A missing "success" or "msg" key throws and makes the result "0".
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                success = object.getString("success");
                message = object.getString("msg");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result,success,message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
