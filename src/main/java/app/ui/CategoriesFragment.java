/*
 * Shows artists in a three-column grid that can be narrowed by a category spinner and by a search
 * box. loadArtists starts an ArtistListLoader and hands its reply to ArtistListLoadListener;
 * allArtists is the unfiltered list and displayedArtists the subset the adapter shows.
 * filterByCategory rebuilds displayedArtists from allArtists, updateAdapter binds or refreshes the
 * adapter, and updateEmptyState swaps the grid for an error layout with a retry button when
 * nothing is displayed.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArtistAdapter;
import app.remote.model.Artist;
import app.remote.task.ArtistListLoader;
import com.ralsaza.izlan.R;
import com.ralsaza.utils.ApiService;
import com.ralsaza.utils.ItemClickTouchListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {

    CircularProgressBar progressBar;
    FrameLayout emptyView;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    ArtistAdapter adapter;
    /**
     * Backs the adapter; filterByCategory clears and refills this same list object instead of
     * replacing it.
     */
    ArrayList<Artist> displayedArtists;
    ArrayList<Artist> allArtists; // For filtering
    ApiService apiService;
    String errorMessage;
    /**
     * Page number sent with the artist_list request and passed to execute.
     */
    int page = 1;
    Boolean loading;
    /**
     * The chained assignment sets loading to false and then ready to that same value; isReady
     * copies ready's value at construction and does not follow later changes.
     */
    private Boolean ready = loading = false;
    Boolean isReady = ready;

    Spinner categorySpinner;
    /**
     * Spinner labels; an entry's index is the position filterByCategory receives.
     */
    ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Maps a spinner position to one category id: 1 keeps artists whose getCategoryId() equals
     * "20", 2 keeps "23", 3 keeps "22", 4 keeps "21", and every other position copies all of
     * allArtists. For example, position 2 with allArtists ids [20, 23, 23] leaves two artists
     * displayed. An exception, such as a null category id, is printed and leaves the display as it
     * stood at that moment.
     */
    void filterByCategory(int categoryId) {
        try {
            if (categoryId == 1) {
                displayedArtists.clear();
                updateAdapter();
                for (int i = 0; i < allArtists.size(); i++)
                    if (allArtists.get(i).getCategoryId().equals("20"))
                        displayedArtists.add(allArtists.get(i));
            } else if (categoryId == 2) {
                displayedArtists.clear();
                for (int i = 0; i < allArtists.size(); i++)
                    if (allArtists.get(i).getCategoryId().equals("23"))
                        displayedArtists.add(allArtists.get(i));
            } else if (categoryId == 3) {
                displayedArtists.clear();
                for (int i = 0; i < allArtists.size(); i++)
                    if (allArtists.get(i).getCategoryId().equals("22"))
                        displayedArtists.add(allArtists.get(i));
            } else if (categoryId == 4) {
                displayedArtists.clear();
                for (int i = 0; i < allArtists.size(); i++)
                    if (allArtists.get(i).getCategoryId().equals("21"))
                        displayedArtists.add(allArtists.get(i));
            } else {
                displayedArtists.clear();
                displayedArtists.addAll(allArtists);
            }

            updateAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);

        // Created before the touch listener below, which calls apiService.handleItemClick on every
        // tap.
        apiService = new ApiService(getActivity(), new ArtistClickListener(this));

        progressBar = v.findViewById(R.id.pb_cat);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_cat);
        // Three columns. Positions the adapter marks as full-span take layoutManager.getSpanCount() spans
        // instead of one.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Resolved at layout time; getSpanSize runs only for existing items, which exist only
        // after updateAdapter has set adapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.isFullSpan(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), (view, position) -> {
            apiService.handleItemClick(position, "");
        }));

        // filterByCategory and updateEmptyState dereference these lists, so they exist before any
        // load starts.
        displayedArtists = new ArrayList<Artist>();
        allArtists = new ArrayList<Artist>();

        loadArtists();

        // Set up category spinner
        categoryNames.add("  Catégorie");
        // Index 0 is a prompt and index 7 the full list; indexes 1 to 4 are the ones
        // filterByCategory maps to category ids.
        categoryNames.add("  Atlas");
        categoryNames.add("  Assamer");
        categoryNames.add("  Souss");
        categoryNames.add("  Rif");
        categoryNames.add("  Kabyle");
        categoryNames.add("  Divers");
        categoryNames.add("  Tout");

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_dropdown_item_1line, categoryNames);

        v.findViewById(R.id.spinnerCategoryLayout).setVisibility(View.VISIBLE);

        categorySpinner = v.findViewById(R.id.spinnerCategory);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setVisibility(View.VISIBLE);
        v.findViewById(R.id.spinnerCategoryLayout).setVisibility(View.VISIBLE);
        // Each selection refilters from allArtists, so filters do not stack; onNothingSelected
        // leaves the display as it is.
        categorySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterByCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Needed for onCreateOptionsMenu to be called, which installs the search box.
        setHasOptionsMenu(true);

        return v;
    }

    /**
     * Live search: each keystroke hands the query to the adapter's own filter, and submit returns
     * false so the SearchView's default submit handling still runs. Typing before updateAdapter
     * has created the adapter is ignored.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            try {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, so this fragment's search item is
        // the only entry.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The search item shows in the bar when there is room and collapses its SearchView into an
        // icon until tapped.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    final void loadArtists() {
        // Without a connection no request is made; the internet error text is stored and shown
        // through updateEmptyState, whose retry button calls back into this method with the same
        // page.
        if (apiService.isNetworkAvailable()) {
            // The request is built for the artist_list action with the current page and every
            // other argument empty or null; the page is also passed as the task parameter.
            new ArtistListLoader(new ArtistListLoadListener(this),
                    apiService.getApiRequest("artist_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(String.valueOf(page));
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void updateAdapter() {
        // While ready is false, a new ArtistAdapter is built on displayedArtists and attached,
        // followed by an empty-state check; otherwise the existing adapter is only notified and
        // the empty state is not re-evaluated.
        if (!ready) {
            adapter = new ArtistAdapter(getActivity(), displayedArtists);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateEmptyState() {
        if (displayedArtists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old error views are removed first so repeated calls do not stack layouts.
            emptyView.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) requireActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = null;

            // The layout is chosen by comparing errorMessage with three string resources: no
            // artist found, no internet, or server error. A null errorMessage leaves the empty
            // view blank.
            if (errorMessage != null && errorMessage.equals(getString(R.string.err_no_artist_found)))
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            else if (errorMessage != null && errorMessage.equals(getString(R.string.err_internet_not_conn)))
                v = inflater.inflate(R.layout.layout_err_internet, null);
            else if (errorMessage != null && errorMessage.equals(getString(R.string.err_server)))
                v = inflater.inflate(R.layout.layout_err_server, null);

            if (errorMessage != null) {
                ((TextView) v.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
                v.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadArtists();
                    }
                });
                emptyView.addView(v);
            }
        }
    }
}
