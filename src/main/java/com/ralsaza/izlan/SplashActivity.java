/*
 * Startup gate: applies the stored theme, checks the network and loads the app details, then
 * continueLoading picks the next step. A link in the intent data starts the referral session
 * first. A remembered user with a stored email is signed in with the saved credentials, and anyone
 * else goes straight to openNextScreen. The work after each step runs in callback classes that
 * receive the activity.
 */
package com.ralsaza.izlan;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.remote.task.AppDetailsLoader;
import app.remote.task.LoginLoader;

import com.ralsaza.utils.ApiService;
import com.ralsaza.utils.DBHelper;
import com.ralsaza.utils.SharedPref;

import deeplink.BranchService;

/** Loads the app details, then opens a shared link, signs in a remembered user or goes on. */
public class SplashActivity extends AppCompatActivity {

    SharedPref sharedPref;
    DBHelper dataHelper;
    ApiService methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPref = new SharedPref(this);
        String mode = sharedPref.getDarkMode();
        // Set before super.onCreate so this activity is created in the chosen mode instead of
        // being recreated.
        AppCompatDelegate.setDefaultNightMode(mode.equals("on") ? AppCompatDelegate.MODE_NIGHT_YES
                : mode.equals("off") ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        dataHelper = new DBHelper(this);
        methods = new ApiService(this);
        loadData();
    }

    void loadData() {
        // When offline, a dialog offers retry or exit instead of loading.
        if (methods.isNetworkAvailable()) {
            new AppDetailsLoader(this, new SplashDetailsCallback(this)).execute();
        } else {
            showErrorDialog(getString(R.string.err_internet_not_conn), getString(R.string.check_connection));
        }
    }

    void showErrorDialog(String title, String message) {
        // The dialog cannot be cancelled, so the user must pick retry or exit.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.retry, new SplashRetryListener(this))
                .setNegativeButton(R.string.exit, new SplashExitListener(this)).show();
    }

    void continueLoading() {
        if (getIntent().getData() != null) {
            BranchService.initSession(this, new ReferralResultCallback(this));
        } else if (sharedPref.isRemember() && !sharedPref.getEmail().isEmpty()) {
            new LoginLoader(new SplashAuthCallback(this), methods.getApiRequest("user_login", 0, "", "", "", "", "", "", "",
                    "", "", sharedPref.getEmail(), sharedPref.getPassword(), "", "", "", "", null)).execute();
        } else {
            openNextScreen();
        }
    }

    void openNextScreen() {
        // The delay runs on its own thread, so it does not block the main thread.
        new SplashDelayThread(this).start();
    }
}
