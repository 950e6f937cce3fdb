/*
 * Reuses the whole SongByCatActivity screen, swapping in a playlist request and turning the action
 * button into play-all.
 */
package com.ralsaza.izlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import okhttp3.RequestBody;

/** The songs of a server playlist (extras id, name), with a button that plays them all. */
public class SongByServerPlaylistActivity extends SongByCatActivity {

    public static void open(Context context, String id, String name) {
        context.startActivity(new Intent(context, SongByServerPlaylistActivity.class).putExtra("id", id).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set up the button and started the load, which calls the
        // override below. Here the button's text and click handler are replaced.
        super.onCreate(savedInstanceState);
        actionButton.setText(R.string.play_all);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new PlaylistClickListener(this));
    }

    @Override
    RequestBody songsRequest() {
        return methods.getApiRequest("playlist_songs", 0, "", "", "", "", "", getIntent().getStringExtra("id"), "", "", "", "",
                "", "", "", "", "", null);
    }

    void onButtonClick() {
        // Does nothing until the songs have loaded; after that, the whole list plays from the
        // first song.
        if (!songs.isEmpty()) play(songs, 0);
    }
}
