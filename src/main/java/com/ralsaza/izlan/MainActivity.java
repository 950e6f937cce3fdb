/*
 * Extends BaseActivity, so setContentView places activity_main above the shared player panel. A
 * drawer item either swaps a browsing fragment into fl_main and retitles the screen, or starts the
 * suggestion or settings activity. open maps an item id to that action and reports whether the id
 * was known.
 */
package com.ralsaza.izlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.AlbumListFragment;
import app.ui.ArtistListFragment;
import app.ui.CategoriesFragment;
import app.ui.CategoryListFragment;
import app.ui.HomeFragment;
import app.ui.MyPlaylistFragment;
import app.ui.PlaylistFragment;
import app.ui.SearchFragment;

import com.google.android.material.navigation.NavigationView;

/** The main screen: a navigation drawer over the browsing screens. */
public class MainActivity extends BaseActivity {

    DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate and before any findViewById, since BaseActivity
        // builds the whole view tree here.
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Calling syncState after the listener and the home button are set up makes the toolbar
        // icon match the drawer's current state.
        toggle.syncState();
        NavigationView navigation = findViewById(R.id.nav_view);
        navigation.setNavigationItemSelectedListener(item -> {
            // The drawer closes on every pick. The returned value tells the navigation view
            // whether to mark the item as selected.
            drawer.closeDrawers();
            return open(item.getItemId());
        });
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment that was showing, and replacing it here would discard that fragment.
        if (savedInstanceState == null) open(R.id.nav_home);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; other items fall
        // through.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    boolean open(int itemId) {
        switch (itemId) {
            case R.id.nav_home:
                show(new HomeFragment(), R.string.home);
                return true;
            case R.id.nav_regions:
                show(new CategoriesFragment(), R.string.regions);
                return true;
            case R.id.nav_artists:
                show(new ArtistListFragment(), R.string.artists);
                return true;
            case R.id.nav_albums:
                show(new AlbumListFragment(), R.string.albums);
                return true;
            case R.id.nav_categories:
                show(new CategoryListFragment(), R.string.categories);
                return true;
            case R.id.nav_playlists:
                show(new PlaylistFragment(), R.string.playlists);
                return true;
            case R.id.nav_my_playlist:
                show(new MyPlaylistFragment(), R.string.my_playlist);
                return true;
            case R.id.nav_search:
                show(new SearchFragment(), R.string.search);
                return true;
            case R.id.nav_suggest:
                // Suggestion and settings open as separate activities and leave the current
                // fragment in place.
                startActivity(new Intent(this, SuggestionActivity.class));
                return true;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }
        // Unknown ids return false, so the navigation view leaves them unselected.
        return false;
    }

    void show(Fragment fragment, int title) {
        // commitNow runs the replacement synchronously, so the new fragment is attached before the
        // title changes. replace removes the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commitNow();
        setTitle(title);
    }
}
