/*
 * Fills CategoriesFragment's full artist list from the response and then reapplies the region
 * chosen in its spinner. It sets the fragment's errorMessage before refreshing, so the empty state
 * shows "no artist found" on success and a server error otherwise.
 */
package app.ui;

import android.view.View;

import app.remote.listener.ArtistListListener;
import app.remote.model.Artist;

import com.ralsaza.izlan.R;

import java.util.ArrayList;

/** Fills CategoriesFragment's artists and applies the selected region, or shows the error. */
class ArtistListLoadListener implements ArtistListListener {

    final CategoriesFragment fragment;

    ArtistListLoadListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String result, String success, String message, ArrayList<Artist> artists) {
        // The result may arrive after the fragment is detached, when getString would throw, so
        // nothing is touched.
        if (!fragment.isAdded()) return;
        fragment.progressBar.setVisibility(View.GONE);
        if (result.equals("1")) {
            fragment.allArtists.clear();
            fragment.allArtists.addAll(artists);
            fragment.errorMessage = fragment.getString(R.string.err_no_artist_found);
            // Filtering by the current spinner position keeps the user's region choice after a
            // reload.
            fragment.filterByCategory(fragment.categorySpinner.getSelectedItemPosition());
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.updateEmptyState();
        }
    }
}
