/*
 * Advances the album fragment's page counter and then requests that page, so the increment must
 * come before loadAlbums.
 */
package app.ui;

/** Loads the next page of albums. */
class AlbumLoadMoreRunnable implements Runnable {

    final AlbumScrollListener listener;

    AlbumLoadMoreRunnable(AlbumScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page++;
        listener.fragment.loadAlbums();
    }
}
