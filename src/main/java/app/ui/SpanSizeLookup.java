package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Full-span positions take fragment.layoutManager.M() spans. Every other item takes one.
 */
class SpanSizeLookup extends GridLayoutManager.c_2 {
    final ArtistListFragment fragment;

    SpanSizeLookup(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(int position) {
        return (fragment.adapter.isFullSpan(position))
                ? fragment.layoutManager.M()
                : 1;
    }
}
