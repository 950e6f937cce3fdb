/*
 * Fetches all categories once and appends them to the list the adapter wraps. An options menu
 * search view hands query text to CategoryQueryListener. The ApiService callback resolves the row
 * through adapter.getItem, which reads the filtered list during a search. So row 0 while searching
 * is the first matching category, not the first category.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import app.adapter.ItemAdapter;
import app.remote.listener.CategoryListListener;
import app.remote.model.Category;
import app.remote.task.CategoryListLoader;

import com.ralsaza.izlan.R;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;

/** The categories, filtered by the search view while it is open; a tap opens the category's songs. */
public class CategoryListFragment extends ItemListFragment {

    final ArrayList<Category> categories = new ArrayList<>();
    ItemAdapter<Category> adapter;
    ApiService apiService;
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = new ApiService(getActivity(), (position, type) ->
                openSongs(R.string.categories, adapter.getItem(position).getId(), adapter.getItem(position).getName()));
        adapter = new ItemAdapter<>(getActivity(), categories);
        View view = inflate(inflater, container, adapter, new CategoryItemClickListener(this));
        // Without this the fragment never gets onCreateOptionsMenu and the search view is never
        // built.
        setHasOptionsMenu(true);
        new CategoryListLoader(new CategoryListListener() {
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onResult(String result, String success, String message, ArrayList<Category> loaded) {
                showProgress(false);
                // The adapter holds this same list, so a notify call is enough; an applied filter
                // keeps its own result list until it runs again.
                categories.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }, apiService.getApiRequest("cat_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in the menu so the search item is the only one shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new CategoryQueryListener(this));
    }
}
