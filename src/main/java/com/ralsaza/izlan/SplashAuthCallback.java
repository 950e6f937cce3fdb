package com.ralsaza.izlan;

import com.ralsaza.utils.ApiConfig;
import app.remote.listener.LoginListener;
import app.remote.model.UserProfile;

class SplashAuthCallback implements LoginListener {

    final SplashActivity activity;

    SplashAuthCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String msg, String key, String userId, String secret) {
        // Only a code and msg of "1" mark the user as logged in. Any other result still moves on
        // to the next screen.
        if (code.equals("1") && msg.equals("1")) {
            ApiConfig.userProfile = new UserProfile(userId, secret, activity.sharedPref.getEmail(), "");
            ApiConfig.isLogged = true;
        }
        activity.openNextScreen();
    }

    @Override
    public void onStart() {
    }
}
