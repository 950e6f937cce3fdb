/*
 * Routes the splash screen from the Branch referral result: a "song" or "album" link opens the
 * album's song list with push extras, any other type opens the normal next screen, and the splash
 * activity finishes in each of these routed cases.
 */
package com.ralsaza.izlan;

import android.content.Intent;
import android.util.Log;

import com.ralsaza.utils.ApiConfig;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

class ReferralResultCallback implements Branch.BranchReferralInitListener {

    final SplashActivity activity;

    ReferralResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject response, BranchError error) {
        // On an error or missing response only a log line is written and this callback leaves the
        // splash screen open.
        if (error != null || response == null) {
            Log.i("GET REFFERAL ERROR", error == null ? "No response" : error.getMessage());
            return;
        }

        try {
            // A missing "type" key throws JSONException and skips every branch; the same holds for
            // missing id or name keys.
            String type = response.getString("type");
            if (type.equals("song")) {
                Intent intent = new Intent(activity, SongByCatActivity.class);
                intent.putExtra("isPush", true);
                intent.putExtra("type", activity.getString(R.string.albums));
                // Song links also open by album_id; only the name extra differs, taken from
                // song_name.
                intent.putExtra("id", response.getString("album_id"));
                intent.putExtra("name", response.getString("song_name"));
                ApiConfig.isFromPush = true;
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing SongByCatActivity in
                // the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else if (type.equals("album")) {
                Intent intent = new Intent(activity, SongByCatActivity.class);
                intent.putExtra("isPush", true);
                intent.putExtra("type", activity.getString(R.string.albums));
                intent.putExtra("id", response.getString("album_id"));
                intent.putExtra("name", response.getString("album_name"));
                ApiConfig.isFromPush = true;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.openNextScreen();
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
