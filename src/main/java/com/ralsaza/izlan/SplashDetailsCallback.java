/*
 * Turns the app-details answer into SplashActivity's next step: it saves the details through the
 * activity's dataHelper and resumes loading, or it shows one of two error dialogs. It calls
 * straight into the activity's fields and methods, so it needs the live activity it was built
 * with.
 */
package com.ralsaza.izlan;

import app.remote.listener.AppDetailsListener;

class SplashDetailsCallback implements AppDetailsListener {

    final SplashActivity activity;

    SplashDetailsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String success, String message) {
        // Code "1" with any success but "-1" saves the data and continues. "-1" reports
        // unauthorised access with the server message. Other codes show a generic server error.
        if (code.equals("1")) {
            if (!success.equals("-1")) {
                activity.dataHelper.saveData();
                activity.continueLoading();
            } else {
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            }
        } else {
            activity.showErrorDialog(activity.getString(R.string.server_error), activity.getString(R.string.err_server));
        }
    }

    @Override
    public void onStart() {
    }
}
