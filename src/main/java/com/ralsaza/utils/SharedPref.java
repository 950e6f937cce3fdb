/*
 * Reads and writes the app's settings in one private preferences file, each value under a fixed
 * key with a default for the first run. Writes use apply, so they reach memory at once and the
 * disk later.
 */
package com.ralsaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored settings: login credentials, first open, the toggle option and the dark mode. */
public class SharedPref {

    private final SharedPreferences prefs;

    public SharedPref(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void setLogin(String email, String password, boolean remember) {
        // logout passes empty strings and false here to forget the saved login.
        prefs.edit().putString("email", email).putString("password", password).putBoolean("remember", remember).apply();
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public boolean isRemember() {
        return prefs.getBoolean("remember", false);
    }

    public boolean isFirstOpen() {
        // True until setFirstOpen(false) has been stored.
        return prefs.getBoolean("first_open", true);
    }

    public void setFirstOpen(boolean firstOpen) {
        prefs.edit().putBoolean("first_open", firstOpen).apply();
    }

    public boolean getToggleOption() {
        return prefs.getBoolean("toggle_option", false);
    }

    public void setToggleOption(boolean on) {
        prefs.edit().putBoolean("toggle_option", on).apply();
    }

    /** "on", "off" or "system". */
    public String getDarkMode() {
        // Before any choice is saved, this returns "system".
        return prefs.getString("dark_mode", "system");
    }

    public void setDarkMode(String mode) {
        prefs.edit().putString("dark_mode", mode).apply();
    }
}
