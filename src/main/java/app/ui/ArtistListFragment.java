/*
 * Loads every artist once into a three-column grid, with a null placeholder row shown while the
 * request runs. ItemAdapter renders that null as the loading row, and ArtistAdapter.isFullSpan
 * flags it as full width. SpanSizeLookup gets this fragment to size rows.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ArtistAdapter;
import app.remote.listener.ArtistListListener;
import app.remote.model.Artist;
import app.remote.task.ArtistListLoader;

import com.ralsaza.utils.ApiService;

import java.util.ArrayList;

/** All artists in a grid; a tap opens the artist's songs. */
public class ArtistListFragment extends ItemListFragment {

    final ArrayList<Artist> artists = new ArrayList<>();
    ArtistAdapter adapter;
    GridLayoutManager layoutManager;
    ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = new ApiService(getActivity(), new CategoryIntentListener(this));
        adapter = new ArtistAdapter(getActivity(), artists);
        // Taps go to ApiService.handleItemClick with the position and an empty type.
        View view = inflate(inflater, container, adapter, (v, position) -> apiService.handleItemClick(position, ""));
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this));
        // Replaces the linear manager that inflate installed, so the grid must be set after
        // inflate returns.
        recyclerView.setLayoutManager(layoutManager);
        new ArtistListLoader(new ArtistListListener() {
            @Override
            public void onStart() {
                // The placeholder added here must be removed in onResult before the artists are
                // appended, or a loading row would stay at the top.
                artists.add(null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResult(String result, String success, String message, ArrayList<Artist> loaded) {
                // remove(null) drops the first null only, which is the single placeholder added in
                // onStart.
                artists.remove(null);
                artists.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }, apiService.getApiRequest("artist_list", 1, "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", null)).execute();
        return view;
    }
}
