package com.ralsaza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.remote.model.AppDetails;

/** The app's database: the app details saved at start, for the about screen. */
public class DBHelper extends SQLiteOpenHelper {

    private static final String[] ABOUT = {"name", "logo", "description", "version", "author", "contact", "email",
            "website", "privacy", "developed_by"};

    public DBHelper(Context context) {
        super(context, "izlan.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE about (" + TextUtils.join(" TEXT, ", ABOUT) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores ApiConfig.appDetails in place of what was saved before. */
    public void saveData() {
        AppDetails d = ApiConfig.appDetails;
        String[] values = {d.name, d.logo, d.description, d.version, d.author, d.contact, d.email, d.website, d.privacy, d.developedBy};
        ContentValues row = new ContentValues();
        for (int i = 0; i < ABOUT.length; i++) row.put(ABOUT[i], values[i]);
        SQLiteDatabase db = getWritableDatabase();
        db.delete("about", null, null);
        db.insert("about", null, row);
    }

    public AppDetails getAbout() {
        try (Cursor c = getReadableDatabase().query("about", ABOUT, null, null, null, null, null)) {
            if (!c.moveToFirst()) return null;
            return new AppDetails(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));
        }
    }
}
