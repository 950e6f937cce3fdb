/*
 * Stand-in for the deep-link SDK (obfuscated names kept as the app calls them). It contacts no server:
 * initSession reads the link's query (type, album_id, album_name, song_name) from the activity's intent,
 * and share offers an izlan:// link of a song with ACTION_SEND.
 */
package d.a.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class h {

    public interface e_2 {
        void a(JSONObject response, k error);
    }

    public interface b_2 {
        void a();

        void a(String link, String channel, k error);

        void a(String channel);

        void b();
    }

    public static void initSession(Activity activity, e_2 callback) {
        Uri data = activity.getIntent().getData();
        if (data == null) {
            callback.a(null, new k("No link data"));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
        } catch (JSONException e) {
            callback.a(null, new k(e.getMessage()));
            return;
        }
        callback.a(params, null);
    }

    public static void share(Activity activity, String title, String albumId, b_2 callback) {
        String link = new Uri.Builder().scheme("izlan").authority("open").appendQueryParameter("type", "song")
                .appendQueryParameter("album_id", albumId).appendQueryParameter("song_name", title).build().toString();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        callback.a();
        activity.startActivity(Intent.createChooser(send, title));
        callback.a(link, "share", null);
    }
}
