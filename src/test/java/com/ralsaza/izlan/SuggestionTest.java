package com.ralsaza.izlan;

import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.remote.model.UserProfile;

import com.ralsaza.utils.ApiConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    SuggestionActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
    }

    /**
     * Clicks send and asserts that the newest toast is the given string, so each call checks which
     * form rule fails next.
     */
    void send(int expectedToast) {
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(expectedToast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formIsCheckedAndAnImageIsPicked() throws Exception {
        send(R.string.enter_song_title);
        ((EditText) activity.findViewById(R.id.et_title)).setText("Tislit");
        send(R.string.enter_song_desc);
        ((EditText) activity.findViewById(R.id.et_desc)).setText("A wedding song");
        send(R.string.select_song_image);
        // Before READ_MEDIA_IMAGES is granted, the pick button only requests that permission. A
        // GET_CONTENT request starts only on the click after granting.
        activity.findViewById(R.id.btn_pick).performClick();
        assertEquals(android.Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://photos/7");
        // The picked content is 1234 zero bytes. Once the result arrives, the activity copies it
        // to a file at imagePath, so that file's length must be 1234.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[1234]));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1234, new File(activity.imagePath).length());
        assertEquals(image, activity.imageUri);
        // The form is now complete, yet send opens LoginActivity instead of uploading, because
        // this test sets no login in ApiConfig.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(".LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void sendUploadsAndReportsEachResult() throws Exception {
        ApiConfig.isLogged = true;
        ApiConfig.userProfile = new UserProfile("1", "Amina", "", "");
        activity.titleEdit.setText("Tislit");
        activity.descEdit.setText("A wedding song");
        // Sets a 99-byte file as the image directly, skipping the picker. The server keeps a file
        // part as its byte count, so song_image is stored as "99".
        String image = File.createTempFile("cover", ".jpg").getPath();
        Files.write(new File(image).toPath(), new byte[99]);
        activity.imagePath = image;
        activity.findViewById(R.id.btn_send).performClick();
        // Waits for the alert with the server's success text before reading what the server
        // stored.
        waitFor(() -> "Thank you, your suggestion was sent".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        Map<String, String> stored = StandIn.server.suggestions.get(StandIn.server.suggestions.size() - 1);
        assertEquals("Tislit|A wedding song|99", stored.get("title") + "|" + stored.get("description") + "|" + stored.get("song_image"));
        assertEquals("", activity.titleEdit.getText().toString());
        assertEquals(false, activity.progressDialog.isShowing());
        activity.titleEdit.setText("Tislit");
        activity.descEdit.setText("Again");
        activity.imagePath = image;
        // User "99" is unknown to the server, which answers with success "-1"; the activity shows
        // that as an alert titled error_unauth_access. Calling uploadSuggestion directly bypasses
        // the send button's checks.
        ApiConfig.userProfile = new UserProfile("99", "Nobody", "", "");
        activity.uploadSuggestion();
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals(activity.getString(R.string.error_unauth_access)));
        ApiConfig.baseUrl = "http://localhost:1/api.php";
        activity.uploadSuggestion();
        waitFor(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
