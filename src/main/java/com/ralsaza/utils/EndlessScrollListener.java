/*
 * Watches scrolling and, through onLoadMore, asks the subclass for more rows each time a scroll
 * event finds the last row on screen.
 */
package com.ralsaza.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore whenever the list shows its last row. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int page = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // page only grows, so the first call asks for page 2; the call fires again on every scroll
        // event while the last row stays visible.
        if (total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) onLoadMore(++page, total);
    }
}
