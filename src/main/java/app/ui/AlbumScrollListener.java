/*
 * Starts the next page load for AlbumListFragment when EndlessScrollListener reports the end of
 * the list, unless the fragment has flagged endReached or a load is already running.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsaza.utils.EndlessScrollListener;

class AlbumScrollListener extends EndlessScrollListener {
    final AlbumListFragment fragment;

    AlbumScrollListener(AlbumListFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalitemscount) {
        if (!fragment.endReached) {
            if (!fragment.loading) {
                // Set before posting, so repeated scroll callbacks are ignored while the flag
                // stays true and no second load is queued.
                fragment.loading = true;

                new Handler().postDelayed(new AlbumLoadMoreRunnable(this), 0);
            }
        }
    }
}
