/*
 * Builds the multipart body that every API call posts, and bundles small helpers the screens
 * share: a network check, forwarding item clicks, seek and duration arithmetic, opening login or
 * the store page, logging out and a plain error dialog. All of them work through the context given
 * at construction.
 */
package com.ralsaza.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.listener.OnCategoryClickListener;

import com.app.interfaces.CompleteListener;
import com.ralsaza.izlan.LoginActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The screens' shared helpers: API requests, item clicks, time conversions and dialogs. */
public class ApiService {

    private final Context context;
    /**
     * Set only by the two-argument constructor; handleItemClick needs it, so a screen built with
     * the one-argument constructor must not call that method.
     */
    private OnCategoryClickListener clickListener;

    public ApiService(Context context) {
        this.context = context;
    }

    public ApiService(Context context, OnCategoryClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Arguments are positional and must follow the order of the fields table below; a value given
     * in the wrong place goes out under the wrong field name.
     */
    public RequestBody getApiRequest(String method, int page, String deviceId, String songId, String catId, String albumId,
                                     String artistName, String playlistId, String searchText, String rate, String userId,
                                     String email, String password, String name, String phone, String title,
                                     String description, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("method_name", method)
                .addFormDataPart("page", String.valueOf(page));
        String[][] fields = {{"device_id", deviceId}, {"song_id", songId}, {"cat_id", catId}, {"album_id", albumId},
                {"artist_name", artistName}, {"playlist_id", playlistId}, {"search_text", searchText}, {"rate", rate},
                {"user_id", userId}, {"email", email}, {"password", password}, {"name", name}, {"phone", phone},
                {"title", title}, {"description", description}};
        // Null or empty values are left out, so the server sees those fields as absent rather than
        // empty; method_name and page are always sent.
        for (String[] field : fields) {
            if (field[1] != null && !field[1].isEmpty()) {
                builder.addFormDataPart(field[0], field[1]);
            }
        }
        if (file != null) {
            builder.addFormDataPart("song_image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void handleItemClick(int position, String type) {
        clickListener.onClick(position, type);
    }

    public long getSeekFromPercentage(int percentage, long totalDuration) {
        // Multiplying before dividing keeps precision in integer arithmetic: 50% of 200000 ms
        // gives 10000000 / 100 = 100000.
        return totalDuration * percentage / 100;
    }

    /** Converts "mm:ss" or "hh:mm:ss" to milliseconds. */
    public long convertToMilliSeconds(String duration) {
        long total = 0;
        for (String part : duration.split(":")) {
            // Each part shifts the running total by 60, so "3:25" gives 3*60+25 = 205 seconds and
            // "1:02:03" gives (1*60+2)*60+3 = 3723 seconds; a non-numeric part throws
            // NumberFormatException.
            total = total * 60 + Long.parseLong(part.trim());
        }
        return total * 1000;
    }

    public void clickLogin() {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("from", "app"));
    }

    /** Opens the store page of the package the server named. */
    public void handleAction() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ApiConfig.packageName)));
    }

    public void logout(CompleteListener listener) {
        // The static login state and the stored credentials are cleared before the listener runs,
        // so the listener already sees a logged-out app.
        ApiConfig.isLogged = false;
        ApiConfig.userProfile = null;
        new SharedPref(context).setLogin("", "", false);
        listener.onComplete();
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
