/*
 * Forwards a tap on an item in AlbumListFragment's list to the fragment's
 * apiService.handleItemClick, passing the position and an empty string.
 */
package app.ui;

import android.view.View;

import com.ralsaza.utils.ItemClickTouchListener;

class AlbumItemClickListener implements ItemClickTouchListener.OnItemClickListener {
    final AlbumListFragment fragment;

    AlbumItemClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiService.handleItemClick(position, "");
    }
}
