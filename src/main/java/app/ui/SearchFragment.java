/*
 * Shows search results with HomeFragment's mixed list, adapter, add and openItem, but overrides
 * onCreateView so no home request is made. The search view opens expanded, and only a submitted
 * query starts a request. Each result replaces the previous list with songs, artists and albums
 * under their headings, leaving empty groups out.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import app.adapter.ItemAdapter;
import app.listener.SearchCallback;
import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.Song;
import app.remote.task.SearchTask;

import com.ralsaza.izlan.R;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;

/** Songs, artists and albums matching the word submitted in the search view. */
public class SearchFragment extends HomeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call super, so the home feed is never loaded; it sets the same adapter field
        // that HomeFragment's helpers use.
        adapter = new ItemAdapter<>(getActivity(), items);
        setHasOptionsMenu(true);
        return inflate(inflater, container, adapter, (v, position) -> openItem(items, position));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        // Expanding at once puts the search field in edit mode without an extra tap.
        item.expandActionView();
        ((SearchView) item.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                // True tells the search view the submit is handled, so it skips its default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // False leaves text changes to the search view; typing alone never starts a
                // request.
                return false;
            }
        });
    }

    void search(String word) {
        // Each submit starts a new task; the word goes in the seventh string argument after the
        // page number 0.
        new SearchTask(new SearchCallback() {
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onEnd(String result, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<Album> albums) {
                // Results may arrive after the fragment is detached, when getString inside add
                // would throw.
                if (!isAdded()) return;
                showProgress(false);
                // Clears earlier results so consecutive searches do not stack.
                items.clear();
                add(R.string.songs, songs);
                add(R.string.artists, artists);
                add(R.string.albums, albums);
                adapter.notifyDataSetChanged();
            }
        }, new ApiService(getActivity()).getApiRequest("search", 0, "", "", "", "", "", "", word, "", "", "", "", "", "", "",
                "", null)).execute();
    }
}
