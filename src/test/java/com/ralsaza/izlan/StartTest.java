/*
 * Tests startup: start builds SplashActivity with a VIEW intent carrying a link, or none, waits
 * until it starts the next screen and returns that intent for the test to build or inspect. Other
 * tests drive the splash error dialogs, the login screen and shared links. State kept in
 * SharedPref and the database carries over within a test, so two launches in one test can lead to
 * different screens.
 */
package com.ralsaza.izlan;

import static com.ralsaza.izlan.StandIn.serve;
import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;

import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.DBHelper;
import com.ralsaza.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Starts the app as the launcher or a link does and returns the screen it goes on to. */
    Intent start(Uri link) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    String className(Intent intent) {
        // The short class name keeps its leading dot, hence ".MainActivity" in the checks.
        return intent.getComponent().getShortClassName();
    }

    /** The launch run: the API stand-in, the splash screen, then what the main screen shows. */
    @Test
    public void launchShowsTheMainScreen() {
        // The first launch goes to login with an empty from extra and saves the about details; a
        // second launch in the same test goes to the main screen.
        Intent login = start(null);
        assertEquals(".LoginActivity", className(login));
        assertEquals("", login.getStringExtra("from"));
        assertEquals("Izlan", new DBHelper(app).getAbout().name);
        Intent main = start(null);
        assertEquals(".MainActivity", className(main));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ItemAdapter<?> home = (ItemAdapter<?>) ((RecyclerView) screen.findViewById(R.id.rv_cat)).getAdapter();
        waitFor(() -> home.getItemCount() > 0);
        // Prints the title and the home items, with newlines shown as " - ", for reading in the
        // test output; only a non-empty list is required.
        System.out.println("Main screen: " + screen.getTitle());
        for (int i = 0; i < home.getItemCount(); i++) System.out.println("  " + String.valueOf(home.getItem(i)).replace("\n", " - "));
    }

    @Test
    public void startErrorsOfferRetryAndExit() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network the splash screen shows the not-connected dialog at once; the
        // network is then restored and baseUrl pointed at port 1, so Retry must end in the server
        // error dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.err_internet_not_conn), shadowOf(dialog).getTitle().toString());
        shadowOf(manager).setActiveNetworkInfo(connected);
        ApiConfig.baseUrl = "http://localhost:1/api.php";
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(app.getString(R.string.server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The callbacks are called directly: the referral one with nulls, then the details one
        // with "-1" and a message, which must show that message; its negative button finishes the
        // splash screen.
        new ReferralResultCallback(splash).onInitFinished(null, null);
        new SplashDetailsCallback(splash).onResult("1", "-1", "This app is blocked");
        AlertDialog unauthorised = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This app is blocked", shadowOf(unauthorised).getMessage().toString());
        unauthorised.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
    }

    @Test
    public void rememberedLoginSignsInAtStart() {
        SharedPref pref = new SharedPref(app);
        // A remembered login with first open off makes start sign in with the saved email and
        // password and go straight to the main screen, setting isLogged and the profile.
        pref.setLogin("amina@izlan.example", "tafsut", true);
        pref.setFirstOpen(false);
        assertEquals(".MainActivity", className(start(null)));
        assertTrue(ApiConfig.isLogged);
        assertEquals("Amina", ApiConfig.userProfile.getName());
    }

    @Test
    public void loginScreenSignsInOrSkips() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("from", "")).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("amina@izlan.example");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password only shows a toast; the right one finishes login, opens the main screen
        // and stores the email.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Email or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_password)).setText("tafsut");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(".MainActivity", className(shadowOf(login).getNextStartedActivity()));
        assertEquals("amina@izlan.example", new SharedPref(app).getEmail());
        assertTrue(ApiConfig.isLogged);
        // When opened with from "app", skip only finishes the screen and starts nothing.
        LoginActivity fromSettings = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("from", "app")).setup().get();
        fromSettings.findViewById(R.id.btn_skip).performClick();
        assertTrue(fromSettings.isFinishing());
        assertNull(shadowOf(fromSettings).getNextStartedActivity());
    }

    @Test
    public void sharedLinksOpenTheirAlbumAndPlayIt() {
        // An album link passes its decoded name on to the song list, which loads album 5 and
        // starts playback; a playlist link while logged out leads to login.
        Intent album = start(Uri.parse("izlan://open?type=album&album_id=5&album_name=Desert%20Rain"));
        assertEquals("Desert Rain", album.getStringExtra("name"));
        Robolectric.buildActivity(SongByCatActivity.class, album).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        serve();
        assertEquals("Rain Dance", ApiConfig.playList.get(0).getTitle());
        assertEquals(".LoginActivity", className(start(Uri.parse("izlan://open?type=playlist&id=1"))));
    }
}
