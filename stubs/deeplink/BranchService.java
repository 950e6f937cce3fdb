/*
 * Stand-in for the Branch deep-link service, whose server can't be reached from here; the listener and
 * error types are the real Branch SDK's. It contacts no server: initSession reads the link's query (type,
 * album_id, album_name, song_name) from the activity's intent, and share offers an izlan:// link of a song
 * with ACTION_SEND.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchService {

    public static void initSession(Activity activity, Branch.BranchReferralInitListener callback) {
        Uri data = activity.getIntent().getData();
        if (data == null) {
            callback.onInitFinished(null, new BranchError("No link data", BranchError.ERR_BRANCH_INIT_FAILED));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
        } catch (JSONException e) {
            callback.onInitFinished(null, new BranchError(e.getMessage(), BranchError.ERR_BRANCH_INIT_FAILED));
            return;
        }
        callback.onInitFinished(params, null);
    }

    public static void share(Activity activity, String title, String albumId, Branch.BranchLinkShareListener callback) {
        String link = new Uri.Builder().scheme("izlan").authority("open").appendQueryParameter("type", "song")
                .appendQueryParameter("album_id", albumId).appendQueryParameter("song_name", title).build().toString();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        callback.onShareLinkDialogLaunched();
        activity.startActivity(Intent.createChooser(send, title));
        // Reports the share at once with the channel "share", whereas Branch's own share sheet
        // reports only after the user picks an app, naming that app.
        callback.onLinkShareResponse(link, "share", null);
    }
}
