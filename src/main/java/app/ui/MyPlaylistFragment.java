/*
 * Shows the songs of the local playlist read through DBHelper, reloading them on every resume so
 * changes made in the song picker appear on return. Taps go to openItem on this all-song list, so
 * the whole playlist plays from the tapped song.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.adapter.ItemAdapter;
import app.remote.model.Song;

import com.ralsaza.izlan.R;
import com.ralsaza.izlan.SelectSongActivity;
import com.ralsaza.utils.DBHelper;

import java.util.ArrayList;

/** The local playlist's songs; a tap plays them from there, Edit picks songs to take out. */
public class MyPlaylistFragment extends ItemListFragment {

    final ArrayList<Song> songs = new ArrayList<>();
    ItemAdapter<Song> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ItemAdapter<>(getActivity(), songs);
        View view = inflate(inflater, container, adapter, (v, position) -> openItem(songs, position));
        Button edit = view.findViewById(R.id.btn_action);
        edit.setText(R.string.edit);
        edit.setVisibility(View.VISIBLE);
        // Opens the picker with the edit title and a null argument; the list refreshes in onResume
        // when the user comes back.
        edit.setOnClickListener(v -> SelectSongActivity.open(getActivity(), getString(R.string.edit), null));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first avoids duplicates, since onResume runs on the first display and again
        // after every return.
        songs.clear();
        songs.addAll(new DBHelper(getActivity()).getPlayList(DBHelper.MY_PLAYLIST_ID));
        adapter.notifyDataSetChanged();
    }
}
