/*
 * Fetches categories on a background thread and reports them to a CategoryListListener. onStart is
 * called first on the main thread, then the caller-built request is posted and each element of
 * "ONLINE_MP3" becomes either a Category or a status update, and finally onResult receives the
 * outcome code, success, message and the list.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.CategoryListListener;
import app.remote.model.Category;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private ArrayList<Category> categories = new ArrayList<>();
    private String message = "";
    private String success = "0";
    private CategoryListListener listener;

    public CategoryListLoader(CategoryListListener listener, RequestBody params) {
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
                // A status element carrying "success" is not turned into a category; an array made
                // only of it gives an empty list with success and message set.
                if (!objJson.has("success")) {
                    String cid = objJson.getString("cid");
                    String name = objJson.getString("category_name");
                    String image = objJson.getString("category_image");
                    Category category = new Category(cid, name, image);
                    categories.add(category);
                } else {
                    success = objJson.getString("success");
                    message = objJson.getString("msg");
                }
            }
            // "1" reports a clean parse, not server approval; any approval flag the server sends
            // is in success.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception; categories added before it are still handed to the listener.
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, categories);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
