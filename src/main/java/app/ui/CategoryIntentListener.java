/*
 * Opens SongByCatActivity for the tapped item of ArtistListFragment's adapter, passing the
 * categories string as "type" together with the item's id and name as extras.
 */
package app.ui;

import android.content.Intent;

import app.listener.OnCategoryClickListener;
import com.ralsaza.izlan.R;
import com.ralsaza.izlan.SongByCatActivity;

class CategoryIntentListener implements OnCategoryClickListener {
    final ArtistListFragment fragment;

    CategoryIntentListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, String type) {
        // A null item at this position means there is nothing to open, so no activity starts.
        if (fragment.adapter.getItem(position) == null) return;
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.categories));
        intent.putExtra("id", fragment.adapter.getItem(position).getId());
        intent.putExtra("name", fragment.adapter.getItem(position).getName());
        fragment.startActivity(intent);
    }
}
