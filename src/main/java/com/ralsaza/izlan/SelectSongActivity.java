/*
 * Lists songs with a check on each row, for choosing which to add to or remove from the local
 * playlist with id MY_PLAYLIST_ID. The source depends on type: the edit string resource loads the
 * playlist from DBHelper, and anything else takes the songs passed through open. Row taps toggle a
 * selection in the adapter. The select-all box and the done button hand off to listener classes
 * that receive the activity itself.
 */
package com.ralsaza.izlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectSongAdapter;
import app.remote.model.Song;

import com.ralsaza.utils.DBHelper;
import com.ralsaza.utils.ItemClickTouchListener;

import java.util.ArrayList;

/** Picks songs to add to my playlist (type "add", extra songs) or to take out of it (type edit). */
public class SelectSongActivity extends AppCompatActivity {

    SelectSongAdapter adapter;
    DBHelper dbHelper;
    String type;
    String playlistId = DBHelper.MY_PLAYLIST_ID;

    public static void open(Context context, String type, ArrayList<Song> songs) {
        // The songs travel as a Serializable extra, so Song must be serializable.
        context.startActivity(new Intent(context, SelectSongActivity.class).putExtra("type", type).putExtra("songs", songs));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_categories);
        dbHelper = new DBHelper(this);
        type = getIntent().getStringExtra("type");
        // type must be present: open always supplies it, and without it equals would throw. It is
        // compared with the localized edit string, while SongByCatActivity passes the literal
        // "add".
        ArrayList<Song> songs = type.equals(getString(R.string.edit)) ? dbHelper.getPlayList(playlistId)
                : (ArrayList<Song>) getIntent().getSerializableExtra("songs");
        adapter = new SelectSongAdapter(this, songs, new SelectCountListener(this));
        RecyclerView recyclerView = findViewById(R.id.rv_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A tap flips the selection of the tapped row.
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, (view, position) -> adapter.toggle(position)));
        CheckBox selectAll = findViewById(R.id.cb_select_all);
        // SongByCatActivity also uses fragment_categories, so the select-all box and the action
        // button are made visible here.
        selectAll.setVisibility(View.VISIBLE);
        selectAll.setOnCheckedChangeListener(new SelectSongCheckListener(this));
        Button done = findViewById(R.id.btn_action);
        done.setText(R.string.done);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new SelectSongDoneClickListener(this));
    }
}
