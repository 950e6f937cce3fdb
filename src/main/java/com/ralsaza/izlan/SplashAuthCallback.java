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
    public void onResult(String result, String success, String message, String userId, String userName) {
        // Only a result and success of "1" mark the user as logged in. Any other result still moves on
        // to the next screen.
        if (result.equals("1") && success.equals("1")) {
            ApiConfig.userProfile = new UserProfile(userId, userName, activity.sharedPref.getEmail(), "");
            ApiConfig.isLogged = true;
        }
        activity.openNextScreen();
    }

    @Override
    public void onStart() {
    }
}
