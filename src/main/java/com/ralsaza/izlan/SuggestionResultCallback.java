/*
 * Drives the suggestion upload's feedback: shows the progress dialog when the request starts and,
 * on result, dismisses it and reacts to the success code.
 */
package com.ralsaza.izlan;

import android.widget.Toast;

import app.remote.listener.MessageListener;

class SuggestionResultCallback implements MessageListener {

    final SuggestionActivity activity;

    SuggestionResultCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String success, String msg) {
        activity.progressDialog.dismiss();
        switch (success) {
            // On success the form is reset to an empty title, description and image so the next
            // suggestion starts blank, then a success dialog shows the server message.
            case "1":
                activity.imagePath = "";
                activity.imageUri = null;
                activity.titleEdit.setText("");
                activity.descEdit.setText("");
                activity.songImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholder_song));
                activity.showSuccessDialog(msg);
                return;
            case "-1":
                activity.methods.showErrorDialog(activity.getString(R.string.error_unauth_access), msg);
                return;
            // Any code other than "1" or "-1" shows a generic server error toast.
            default:
                Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
