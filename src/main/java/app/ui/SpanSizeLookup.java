/*
 * Looks up span sizes through ArtistListFragment's adapter and layoutManager on each call, so both
 * fields must be set before the grid lays out items.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Full-span positions take fragment.layoutManager.getSpanCount() spans. Every other item takes one.
 */
class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ArtistListFragment fragment;

    SpanSizeLookup(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return (fragment.adapter.isFullSpan(position))
                ? fragment.layoutManager.getSpanCount()
                : 1;
    }
}
