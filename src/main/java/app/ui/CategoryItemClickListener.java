/*
 * Routes a tap on CategoryListFragment's list to the fragment's apiService.handleItemClick with
 * the tapped position and an empty string.
 */
package app.ui;

import android.view.View;

import com.ralsaza.utils.ItemClickTouchListener;

class CategoryItemClickListener implements ItemClickTouchListener.OnItemClickListener {
    final CategoryListFragment fragment;

    CategoryItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiService.handleItemClick(position, "");
    }
}
