/*
 * Shows albums a page at a time: each loadAlbums call requests the current page and appends its
 * albums to the list the adapter holds. The page counter and the loading and endReached flags are
 * package-visible so the scroll helpers can reach them. AlbumLoadMoreRunnable raises page before
 * calling loadAlbums again. The ApiService callback opens the tapped album's songs.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ItemAdapter;
import app.remote.listener.AlbumListListener;
import app.remote.model.Album;
import app.remote.task.AlbumListLoader;

import com.ralsaza.izlan.R;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;

/** Albums, a page at a time as the list scrolls to its end; a tap opens the album's songs. */
public class AlbumListFragment extends ItemListFragment {

    final ArrayList<Album> albums = new ArrayList<>();
    ItemAdapter<Album> adapter;
    ApiService apiService;
    boolean loading, endReached;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = new ApiService(getActivity(), (position, type) ->
                openSongs(R.string.albums, adapter.getItem(position).getId(), adapter.getItem(position).getName()));
        adapter = new ItemAdapter<>(getActivity(), albums);
        View view = inflate(inflater, container, adapter, new AlbumItemClickListener(this));
        recyclerView.addOnScrollListener(new AlbumScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        // Marks a load in progress before the first request; onResult clears the flag once the
        // page has been appended.
        loading = true;
        loadAlbums();
        return view;
    }

    void loadAlbums() {
        new AlbumListLoader(new AlbumListListener() {
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onResult(String result, String success, String message, ArrayList<Album> loaded) {
                showProgress(false);
                // A failed page rolls the counter back, so the next load asks for the same page.
                // For example, page 3 failing leaves page at 2 until AlbumLoadMoreRunnable raises
                // it to 3 again.
                if (!result.equals("1")) page--;
                // Only a successful but empty page ends the list; a failure resets it to false, so
                // more loading can still be tried.
                endReached = result.equals("1") && loaded.isEmpty();
                albums.addAll(loaded);
                adapter.notifyDataSetChanged();
                loading = false;
            }
        }, apiService.getApiRequest("album_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }
}
