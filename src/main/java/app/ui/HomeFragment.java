/*
 * Loads the home feed once and flattens its five sections into one mixed list: a heading string,
 * then that section's items. Empty sections are left out. The generic adapter shows each entry
 * through toString, so headings and items render alike. Taps go to openItem, which acts on the
 * entry's type, and SearchFragment reuses items, adapter and add to build its results.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.ItemAdapter;
import app.remote.listener.HomeListener;
import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.HomeBanner;
import app.remote.model.Song;
import app.remote.task.HomeLoader;

import com.ralsaza.izlan.R;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;
import java.util.List;

/** The home sections: banners, latest albums and artists, trending songs and radios, each under its title. */
public class HomeFragment extends ItemListFragment {

    /**
     * Holds String headings and model objects side by side; openItem has no branch for String, so
     * tapping a heading does nothing.
     */
    final ArrayList<Object> items = new ArrayList<>();
    ItemAdapter<Object> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ItemAdapter<>(getActivity(), items);
        View view = inflate(inflater, container, adapter, (v, position) -> openItem(items, position));
        new HomeLoader(new HomeListener() {
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onResult(String result, ArrayList<HomeBanner> banners, ArrayList<Album> albums,
                                 ArrayList<Artist> artists, ArrayList<Song> trendingSongs, ArrayList<Song> radios) {
                // The feed may finish after the fragment is detached, when getString inside add
                // would throw.
                if (!isAdded()) return;
                showProgress(false);
                add(R.string.banners, banners);
                add(R.string.latest_albums, albums);
                add(R.string.latest_artists, artists);
                add(R.string.trending_songs, trendingSongs);
                add(R.string.radios, radios);
                adapter.notifyDataSetChanged();
            }
        }, new ApiService(getActivity()).getApiRequest("home", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", null)).execute();
        return view;
    }

    /**
     * Two albums add the albums heading followed by both albums; an empty section adds nothing. A
     * heading also ends a run of songs for openItem, so trending songs and radios play as separate
     * queues.
     */
    void add(int title, List<?> section) {
        if (section.isEmpty()) return;
        items.add(getString(title));
        items.addAll(section);
    }
}
