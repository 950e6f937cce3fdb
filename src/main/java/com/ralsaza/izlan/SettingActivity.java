/*
 * Each row shows one setting: the theme from SharedPref's dark mode, the toggle option, and
 * whether ad consent is PERSONALIZED. Changes go to small listener classes that receive the
 * activity. The login row calls performAction, which logs out or opens login depending on
 * ApiConfig.isLogged. updateViews redraws the button and the profile text from that flag on every
 * resume.
 */
package com.ralsaza.izlan;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.listener.MessageListener;
import app.remote.model.UserProfile;
import app.remote.task.ProfileLoader;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;
import com.ralsaza.utils.SharedPref;

/** Theme, toggle option, ad consent, about, login or logout with the profile, and rating the app. */
public class SettingActivity extends AppCompatActivity {

    SharedPref sharedPref;
    ApiService methods;
    String themeMode;
    TextView themeText;
    private TextView profileText;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sharedPref = new SharedPref(this);
        methods = new ApiService(this);
        themeMode = sharedPref.getDarkMode();
        themeText = findViewById(R.id.tv_theme);
        // The stored value "on" shows Dark and "off" shows Light; any other value shows System
        // default.
        themeText.setText(themeMode.equals("on") ? R.string.dark : themeMode.equals("off") ? R.string.light : R.string.system_default);
        findViewById(R.id.ll_theme).setOnClickListener(v -> showThemeDialog());
        CompoundButton toggle = findViewById(R.id.sw_toggle), consent = findViewById(R.id.sw_consent);
        toggle.setChecked(sharedPref.getToggleOption());
        toggle.setOnCheckedChangeListener(new SettingCheckListener(this));
        // The switch is on only for personalized consent; any other status shows it off.
        consent.setChecked(ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED);
        consent.setOnCheckedChangeListener(new ConsentToggleListener(this));
        findViewById(R.id.btn_about).setOnClickListener(new AboutOpenClickListener(this));
        findViewById(R.id.btn_rate_app).setOnClickListener(new SettingRateAppClickListener(this));
        profileText = findViewById(R.id.tv_profile);
        actionButton = findViewById(R.id.btn_login_logout);
        actionButton.setOnClickListener(new SettingActionClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, so returning from the login screen or after a logout updates
        // the button and the profile.
        updateViews();
    }

    void performAction() {
        if (ApiConfig.isLogged) {
            methods.logout(new SettingRefreshCallback(this));
        } else {
            methods.clickLogin();
        }
    }

    void updateViews() {
        actionButton.setText(ApiConfig.isLogged ? R.string.logout : R.string.login);
        // Cleared first so a logged-out state never shows the previous user's profile.
        profileText.setText("");
        if (!ApiConfig.isLogged) return;
        // The user id goes in the same slot that BaseActivity's rateRequest uses for it.
        new ProfileLoader(new MessageListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, String success, String message) {
                // The callback ignores result and success and reads ApiConfig.userProfile. It
                // checks isLogged again because the user may have logged out while the request was
                // running.
                UserProfile user = ApiConfig.userProfile;
                if (ApiConfig.isLogged) profileText.setText(user.getName() + "\n" + user.getEmail() + "\n" + user.getPhone());
            }
        }, methods.getApiRequest("user_profile", 0, "", "", "", "", "", "", "", "", ApiConfig.userProfile.getId(), "", "", "",
                "", "", "", null)).execute();
    }

    private void showThemeDialog() {
        // Re-read each time the dialog opens, so the dialog starts from the saved mode rather than
        // whatever themeMode held.
        themeMode = sharedPref.getDarkMode();
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_theme);
        RadioGroup group = dialog.findViewById(R.id.rg_theme);
        // Uses the same mapping as the label: "on" checks dark, "off" checks light, and anything
        // else checks system.
        group.check(themeMode.equals("on") ? R.id.radioButton_dark_them
                : themeMode.equals("off") ? R.id.radioButton_light_them : R.id.radioButton_system_them);
        group.setOnCheckedChangeListener(new ThemeRadioListener(this));
        dialog.findViewById(R.id.btn_theme_ok).setOnClickListener(new ThemeDialogOkListener(this, dialog));
        dialog.findViewById(R.id.btn_theme_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }
}
