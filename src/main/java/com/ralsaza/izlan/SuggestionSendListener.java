/*
 * Validates the suggestion form on send and either uploads it, asks the user to log in, or shows a
 * toast naming the first missing field.
 */
package com.ralsaza.izlan;

import android.view.View;
import android.widget.Toast;

import com.ralsaza.utils.ApiConfig;

class SuggestionSendListener implements View.OnClickListener {

    final SuggestionActivity activity;

    SuggestionSendListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int messageRes;
        if (activity.titleEdit.getText().toString().equals("")) {
            messageRes = R.string.enter_song_title;
        } else if (activity.descEdit.getText().toString().equals("")) {
            messageRes = R.string.enter_song_desc;
        } else if (activity.imagePath != null && activity.imagePath.equals("")) {
            // Reached only when imagePath is an empty string; a null imagePath skips this check.
            messageRes = R.string.select_song_image;
        } else {
            // Upload and login both return early so no toast follows.
            if (ApiConfig.isLogged) {
                activity.uploadSuggestion();
                return;
            } else {
                activity.methods.clickLogin();
                return;
            }
        }
        Toast.makeText(activity, activity.getString(messageRes), Toast.LENGTH_SHORT).show();
    }
}
