/*
 * Opens the song list for the artist at the tapped position, found through the categories
 * fragment's adapter. The screen is labelled with the categories string, and the type argument is
 * not used.
 */
package app.ui;

import app.listener.OnCategoryClickListener;

import com.ralsaza.izlan.R;
import com.ralsaza.izlan.SongByCatActivity;

/** Opens the songs of the tapped artist. */
class ArtistClickListener implements OnCategoryClickListener {

    final CategoriesFragment fragment;

    ArtistClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, String type) {
        SongByCatActivity.open(fragment.getActivity(), fragment.getString(R.string.categories),
                fragment.adapter.getItem(position).getId(), fragment.adapter.getItem(position).getName());
    }
}
