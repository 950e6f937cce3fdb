/*
 * Extends BaseActivity, so the list sits above the shared player. songs is the one list shared by
 * the adapter, by the row taps that pass it to play, and by the add-to-playlist button that hands
 * it to SelectSongActivity; the load callback appends to it and notifies the adapter. songsRequest
 * picks the request and can be overridden, so a subclass reuses the whole screen with another
 * source.
 */
package com.ralsaza.izlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.remote.model.Song;
import app.remote.task.SongListTask;

import com.app.interfaces.SongListener;
import com.ralsaza.utils.ItemClickTouchListener;

import java.util.ArrayList;

import okhttp3.RequestBody;

/** The songs of an album or a category (extras type, id, name); a tap plays them from that song. */
public class SongByCatActivity extends BaseActivity {

    final ArrayList<Song> songs = new ArrayList<>();
    ItemAdapter<Song> adapter;
    Button actionButton;

    public static void open(Context context, String type, String id, String name) {
        context.startActivity(new Intent(context, SongByCatActivity.class).putExtra("type", type).putExtra("id", id)
                .putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before songsRequest uses methods, since BaseActivity.setContentView creates that
        // field.
        setContentView(R.layout.fragment_categories);
        setTitle(getIntent().getStringExtra("name"));
        adapter = new ItemAdapter<>(this, songs);
        RecyclerView recyclerView = findViewById(R.id.rv_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // play copies the list into the queue, so later changes to songs do not alter what is
        // playing.
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, (view, position) -> play(songs, position)));
        actionButton = findViewById(R.id.btn_action);
        actionButton.setText(R.string.add_to_playlist);
        actionButton.setVisibility(View.VISIBLE);
        // Passes whatever has loaded so far, which is an empty list until the load finishes.
        actionButton.setOnClickListener(v -> SelectSongActivity.open(this, "add", songs));
        View progressBar = findViewById(R.id.pb_cat);
        new SongListTask(new SongListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(String result, String success, String message, ArrayList<Song> loaded) {
                progressBar.setVisibility(View.GONE);
                // A generic error is shown when the result is not "1"; whatever came back is
                // appended either way.
                if (!result.equals("1")) Toast.makeText(SongByCatActivity.this, R.string.err_server, Toast.LENGTH_SHORT).show();
                songs.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }, songsRequest()).execute();
    }

    /**
     * If type equals the albums string, the request is album_songs with the id in the album slot.
     * Any other type, or none, sends cat_songs with the id in the category slot.
     */
    RequestBody songsRequest() {
        String id = getIntent().getStringExtra("id");
        boolean album = getString(R.string.albums).equals(getIntent().getStringExtra("type"));
        return methods.getApiRequest(album ? "album_songs" : "cat_songs", 0, "", "", album ? "" : id, album ? id : "", "",
                "", "", "", "", "", "", "", "", "", "", null);
    }
}
