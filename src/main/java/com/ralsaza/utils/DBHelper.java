/*
 * Keeps two things in one SQLite file: a single row of app details and the songs of local
 * playlists, each song stored as a serialized Song. The ABOUT array is the one list of column
 * names used to create, write and read the about table, and it fixes their order. Playlist rows
 * are replaced per song and playlist, and they are read back in insertion order.
 */
package com.ralsaza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

import app.remote.model.AppDetails;
import app.remote.model.Song;

import com.ralsaza.izlan.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** The app's database: the app details saved at start, for the about screen, and the local playlist's songs. */
public class DBHelper extends SQLiteOpenHelper {

    public static final String MY_PLAYLIST_ID = "1";
    private final Context context;

    /**
     * Its order must match the values array in saveData and the cursor indexes in getAbout; adding
     * a column means changing all three.
     */
    private static final String[] ABOUT = {"name", "logo", "description", "version", "author", "contact", "email",
            "website", "privacy", "developed_by"};

    public DBHelper(Context context) {
        super(context, "izlan.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joining with " TEXT, " and appending " TEXT" types every column, giving "name TEXT, logo
        // TEXT, …, developed_by TEXT".
        db.execSQL("CREATE TABLE about (" + TextUtils.join(" TEXT, ", ABOUT) + " TEXT)");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY, playlist_id TEXT, song_id TEXT, song BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores ApiConfig.appDetails in place of what was saved before. */
    public void saveData() {
        // ApiConfig.appDetails must already be set; if it is null, this line throws.
        AppDetails d = ApiConfig.appDetails;
        String[] values = {d.name, d.logo, d.description, d.version, d.author, d.contact, d.email, d.website, d.privacy, d.developedBy};
        ContentValues row = new ContentValues();
        for (int i = 0; i < ABOUT.length; i++) row.put(ABOUT[i], values[i]);
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps the table at one row, which getAbout reads as the first row.
        db.delete("about", null, null);
        db.insert("about", null, row);
    }

    public AppDetails getAbout() {
        try (Cursor c = getReadableDatabase().query("about", ABOUT, null, null, null, null, null)) {
            // Null means no details were ever saved.
            if (!c.moveToFirst()) return null;
            return new AppDetails(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));
        }
    }

    public void addToPlayList(Song song, String playlistId, boolean showToast) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(song);
        } catch (IOException e) {
            // Song must be serializable; otherwise writing it fails, and this turns the
            // IOException into an unchecked error.
            throw new IllegalStateException(e);
        }
        ContentValues row = new ContentValues();
        row.put("playlist_id", playlistId);
        row.put("song_id", song.getId());
        row.put("song", bytes.toByteArray());
        SQLiteDatabase db = getWritableDatabase();
        // Removing the same song from the same playlist first stops duplicates; the new row gets a
        // higher id, so a song added again moves to the end.
        db.delete("playlist", "playlist_id = ? AND song_id = ?", new String[]{playlistId, song.getId()});
        db.insert("playlist", null, row);
        if (showToast) Toast.makeText(context, R.string.add_to_playlist, Toast.LENGTH_SHORT).show();
    }

    public void removeFromPlayList(String songId, boolean showToast) {
        // Matches only song_id, so the song leaves every playlist, not just one.
        getWritableDatabase().delete("playlist", "song_id = ?", new String[]{songId});
        if (showToast) Toast.makeText(context, R.string.removed_from_playlist, Toast.LENGTH_SHORT).show();
    }

    public ArrayList<Song> getPlayList(String playlistId) {
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("playlist", new String[]{"song"}, "playlist_id = ?",
                new String[]{playlistId}, null, null, "id")) {
            while (c.moveToNext()) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
                    songs.add((Song) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    // A row that cannot be read back is skipped, so the list may be shorter than
                    // the table.
                    e.printStackTrace();
                }
            }
        }
        return songs;
    }
}
