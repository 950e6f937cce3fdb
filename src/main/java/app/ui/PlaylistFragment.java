/*
 * Fetches the server's playlists once and appends them to the list the adapter wraps, with the
 * progress bar shown while the request runs. A tap opens the server playlist screen with that
 * playlist's id and name.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.ItemAdapter;
import app.listener.PlaylistCallback;
import app.model.Playlist;
import app.remote.task.PlaylistTask;

import com.ralsaza.izlan.SongByServerPlaylistActivity;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;

/** The server's playlists; a tap opens the playlist's songs. */
public class PlaylistFragment extends ItemListFragment {

    final ArrayList<Playlist> playlists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ItemAdapter<Playlist> adapter = new ItemAdapter<>(getActivity(), playlists);
        // Reads playlists directly, which matches the rows because this fragment never applies a
        // filter.
        View view = inflate(inflater, container, adapter, (v, position) ->
                SongByServerPlaylistActivity.open(getActivity(), playlists.get(position).getId(), playlists.get(position).getName()));
        new PlaylistTask(new PlaylistCallback() {
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onEnd(String result, String success, String message, ArrayList<Playlist> loaded) {
                showProgress(false);
                // Appending to the adapter's own list and notifying refreshes the rows; the
                // callback reaches the local adapter because it captures it.
                playlists.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }, new ApiService(getActivity()).getApiRequest("playlist", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", null)).execute();
        return view;
    }
}
