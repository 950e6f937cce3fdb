package app.ui;

import androidx.appcompat.widget.SearchView;

class CategoryQueryListener implements SearchView.OnQueryTextListener {
    final CategoryListFragment fragment;

    CategoryQueryListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering is skipped when no adapter exists yet or when searchView.isIconified() returns true.
        // Returning true marks the change as handled.
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(query);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
