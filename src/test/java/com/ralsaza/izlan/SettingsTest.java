/*
 * Tests the settings screen: setUp runs AppDetailsLoader with a recording listener and waits for
 * its result, then builds SettingActivity. chooseTheme opens the theme dialog, presses one control
 * and then OK or cancel, and requires the dialog to close either way. The tests check SharedPref,
 * the consent library and started intents, not only the views.
 */
package com.ralsaza.izlan;

import static com.ralsaza.izlan.StandIn.listener;
import static com.ralsaza.izlan.StandIn.result;
import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.remote.listener.AppDetailsListener;
import app.remote.model.UserProfile;
import app.remote.task.AppDetailsLoader;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.DBHelper;
import com.ralsaza.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The loader works in the background; result blocks until the listener records a call
        // other than onStart, so SettingActivity is built only after the loader has reported.
        new AppDetailsLoader(RuntimeEnvironment.getApplication(), listener(AppDetailsListener.class)).execute();
        result();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * button may be any view in the dialog, the radio group itself included, and action is the OK
     * or cancel button.
     */
    void chooseTheme(int button, int action) {
        settings.findViewById(R.id.ll_theme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        dialog.findViewById(action).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void themeIsStoredAppliedAndUsedAtNextStart() {
        // Dark with OK stores "on", shows "Dark" and switches night mode on at once; light with
        // cancel and a click on the group with OK both leave "on", while system with OK stores
        // "system".
        chooseTheme(R.id.radioButton_dark_them, R.id.btn_theme_ok);
        assertEquals("on", settings.sharedPref.getDarkMode());
        assertEquals("Dark", settings.themeText.getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        chooseTheme(R.id.radioButton_light_them, R.id.btn_theme_cancel);
        assertEquals("on", settings.sharedPref.getDarkMode());
        chooseTheme(R.id.rg_theme, R.id.btn_theme_ok);
        assertEquals("on", settings.sharedPref.getDarkMode());
        chooseTheme(R.id.radioButton_system_them, R.id.btn_theme_ok);
        assertEquals("system", settings.sharedPref.getDarkMode());
        // The value is set directly and only the splash screen is created, which shows that the
        // stored "off" is applied at start as MODE_NIGHT_NO.
        settings.sharedPref.setDarkMode("off");
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void switchesAreStored() {
        ((CompoundButton) settings.findViewById(R.id.sw_toggle)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.sw_consent)).setChecked(true);
        // Turning consent on sets PERSONALIZED in the consent library, and turning it off sets
        // NON_PERSONALIZED.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(settings).getConsentStatus());
        ((CompoundButton) settings.findViewById(R.id.sw_consent)).setChecked(false);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(settings).getConsentStatus());
        // A new SettingActivity reads the toggle back from SharedPref, so its switch comes up
        // checked.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_toggle)).isChecked());
        assertTrue(new SharedPref(settings).getToggleOption());
    }

    @Test
    public void aboutShowsTheSavedDetailsAndRateOpensTheStore() {
        // AboutActivity shows what saveData wrote, so it runs first; the text must begin with name
        // and version, a blank line, then the description.
        new DBHelper(settings).saveData();
        settings.findViewById(R.id.btn_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        String text = ((TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("Izlan 1.0\n\nAmazigh music, albums and radios."));
        settings.findViewById(R.id.btn_rate_app).performClick();
        // Rate opens the store page for the app's own package through a market URI.
        assertEquals("market://details?id=com.ralsaza.izlan", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void profileShowsAndLogoutLeadsToLogin() {
        // Login state is set by hand and the screen rebuilt; the profile then fills in
        // asynchronously as three lines, hence the wait.
        ApiConfig.isLogged = true;
        ApiConfig.userProfile = new UserProfile("2", "Yuba", "", "");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView profile = settings.findViewById(R.id.tv_profile);
        waitFor(() -> profile.getText().toString().equals("Yuba\nyuba@izlan.example\n0600000002"));
        // The first press logs out and relabels the button "Login"; the second press opens
        // LoginActivity with from set to "app".
        settings.findViewById(R.id.btn_login_logout).performClick();
        assertFalse(ApiConfig.isLogged);
        assertEquals("Login", ((TextView) settings.findViewById(R.id.btn_login_logout)).getText().toString());
        settings.findViewById(R.id.btn_login_logout).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals("app", login.getStringExtra("from"));
    }
}
