/*
 * Drives the screens of MainActivity under Robolectric; each test opens a drawer item and uses
 * waitFor until the expected rows appear. The helpers read what the user would see: texts takes
 * the first line of each adapter item, opened takes the next started activity, and queue runs
 * serve and lists the play queue from playPos on. Some tests set ApiConfig.baseUrl to an
 * unreachable port to force server errors, then set it back to StandIn.server.url() before going
 * on.
 */
package app.ui;

import static com.ralsaza.izlan.StandIn.serve;
import static com.ralsaza.izlan.StandIn.tap;
import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.remote.model.Song;

import com.google.android.material.navigation.NavigationView;
import com.ralsaza.izlan.MainActivity;
import com.ralsaza.izlan.R;
import com.ralsaza.izlan.SongByCatActivity;
import com.ralsaza.izlan.SongByServerPlaylistActivity;
import com.ralsaza.izlan.StandIn;
import com.ralsaza.utils.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // setup runs create, start and resume, so the home fragment is already in fl_main when a
        // test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The fragment is looked up after the menu action, so the cast must match what that item
        // puts in fl_main, or the caller fails with ClassCastException.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        ItemAdapter<?> adapter = (ItemAdapter<?>) list.getAdapter();
        // String.valueOf of each item, split on newlines, keeps only its first line, such as a
        // title or a section header.
        for (int i = 0; i < adapter.getItemCount(); i++) texts.add(String.valueOf(adapter.getItem(i)).split("\n")[0]);
        return texts;
    }

    SearchView searchView(boolean expand) {
        android.view.MenuItem item = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_search);
        // Expanding matters: CategoryListFragment filters only while the search view is expanded.
        if (expand) item.expandActionView();
        return (SearchView) item.getActionView();
    }

    Intent opened() {
        // Each call takes the next intent off the queue, so each started activity is returned only
        // once.
        return shadowOf(activity).getNextStartedActivity();
    }

    List<String> queue() {
        serve();
        List<String> titles = new ArrayList<>();
        for (Song song : ApiConfig.playList) titles.add(song.getTitle());
        // playPos is where the tapped song sits, so the returned titles start with it and leave
        // out the songs before it.
        return titles.subList(ApiConfig.playPos, titles.size());
    }

    @Test
    public void regionsFilterSearchAndOpen() {
        CategoriesFragment regions = open(R.id.nav_regions);
        waitFor(() -> regions.displayedArtists.size() == 6);
        // Region 1 narrows the six artists to two.
        regions.categorySpinner.setSelection(1);
        waitFor(() -> texts(regions.recyclerView).equals(Arrays.asList("Tafsut", "Ayur")));
        // Region 4 has no artists, so the empty view shows the no-artist message.
        regions.categorySpinner.setSelection(4);
        waitFor(() -> regions.emptyView.getChildCount() == 1);
        assertEquals(activity.getString(R.string.err_no_artist_found), ((TextView) regions.emptyView.findViewById(R.id.tv_empty_msg)).getText());
        // Region 0 shows all six again before the query narrows them to one.
        regions.categorySpinner.setSelection(0);
        waitFor(() -> regions.displayedArtists.size() == 6);
        searchView(true).setQuery("le", false);
        waitFor(() -> texts(regions.recyclerView).equals(Arrays.asList("Tilelli")));
        tap(regions.recyclerView, 0);
        // The tapped row opens with type Categories and id 6.
        Intent intent = opened();
        assertEquals(Arrays.asList("Categories", "6"), Arrays.asList(intent.getStringExtra("type"), intent.getStringExtra("id")));
    }

    @Test
    public void regionsShowTheirErrorsAndRetry() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network, the no-internet message is already shown when open returns, with
        // no waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        CategoriesFragment regions = open(R.id.nav_regions);
        TextView message = regions.emptyView.findViewById(R.id.tv_empty_msg);
        assertEquals(activity.getString(R.string.err_internet_not_conn), message.getText());
        // The network is back but the port refuses, so the retry yields the server error; after
        // baseUrl is restored, a second retry loads the six artists.
        ApiConfig.baseUrl = "http://localhost:1/api.php";
        shadowOf(manager).setActiveNetworkInfo(connected);
        regions.emptyView.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> activity.getString(R.string.err_server).equals(
                ((TextView) regions.emptyView.findViewById(R.id.tv_empty_msg)).getText().toString()));
        ApiConfig.baseUrl = StandIn.server.url();
        regions.emptyView.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> regions.displayedArtists.size() == 6);
    }

    @Test
    public void artistGridSpansTheLoadingRowAndOpensAnArtist() {
        ArtistListFragment artists = open(R.id.nav_artists);
        // Before data arrives, the single loading row spans all three columns; once the artists
        // arrive, each cell takes one column.
        assertEquals(3, artists.layoutManager.getSpanSizeLookup().getSpanSize(0));
        // This goes to the fragment's click listener, after which the six artists load.
        artists.apiService.handleItemClick(0, "");
        waitFor(() -> artists.adapter.getItemCount() == 6);
        assertEquals(1, artists.layoutManager.getSpanSizeLookup().getSpanSize(0));
        tap(artists.recyclerView, 2);
        assertEquals("3", opened().getStringExtra("id"));
    }

    @Test
    public void albumsLoadPageByPageAndOpen() {
        AlbumListFragment albums = open(R.id.nav_albums);
        waitFor(() -> albums.adapter.getItemCount() == 6 && !albums.loading);
        // The next page request fails here; loading must clear so that a later scroll can try
        // again.
        ApiConfig.baseUrl = "http://localhost:1/api.php";
        albums.recyclerView.scrollBy(0, 2000);
        waitFor(() -> !albums.loading);
        ApiConfig.baseUrl = StandIn.server.url();
        // A fresh scroll event is needed before the list asks for the page again.
        albums.recyclerView.scrollBy(0, -1);
        albums.recyclerView.scrollBy(0, 2000);
        waitFor(() -> albums.endReached);
        assertEquals(6, albums.adapter.getItemCount());
        // Pages 1 and 2 gave the six albums and page 3 came back empty, so endReached is set, page
        // stays at 3 and no rows are added.
        assertEquals(3, albums.page);
        tap(albums.recyclerView, 4);
        Intent intent = opened();
        assertEquals(Arrays.asList("Albums", "5"), Arrays.asList(intent.getStringExtra("type"), intent.getStringExtra("id")));
    }

    @Test
    public void aScreenLeftBeforeItsAnswerIgnoresIt() {
        // Leaving search and regions while their answers are still pending must not disturb the
        // artist list that loads after them.
        this.<SearchFragment>open(R.id.nav_search).search("rain");
        open(R.id.nav_regions);
        ArtistListFragment artists = open(R.id.nav_artists);
        waitFor(() -> artists.adapter.getItemCount() == 6);
    }

    @Test
    public void categoriesFilterOnlyWhileSearchIsOpen() {
        CategoryListFragment categories = open(R.id.nav_categories);
        waitFor(() -> categories.adapter.getItemCount() == 6);
        searchView(false).setQuery("tiz", false);
        // Running the looper shows that a query typed into a collapsed search view changes
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, categories.adapter.getItemCount());
        searchView(true).setQuery("tiz", false);
        waitFor(() -> categories.adapter.getItemCount() == 1);
        tap(categories.recyclerView, 0);
        assertEquals("3", opened().getStringExtra("id"));
    }

    @Test
    public void homeSectionsPlayAndOpen() {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // The 25 rows hold section headers together with their items.
        waitFor(() -> home.items.size() == 25);
        assertEquals(Arrays.asList("Featured", "New this week", "Atlas classics", "Latest albums"), texts(home.recyclerView).subList(0, 4));
        // Tapping a song in a section queues that section's songs, starting at the tapped one.
        tap(home.recyclerView, 2);
        assertEquals(Arrays.asList("Morning Light", "Green Valley"), queue());
        tap(home.recyclerView, 4);
        assertEquals("6", opened().getStringExtra("id"));
        // Row 20 plays from a different section, and row 24 gives a one-song queue.
        tap(home.recyclerView, 20);
        assertEquals(Arrays.asList("Morning Light", "Rain Dance"), queue());
        tap(home.recyclerView, 24);
        assertEquals(Arrays.asList("Radio Atlas"), queue());
    }

    @Test
    public void searchShowsMatchesThatPlayAndOpen() {
        SearchFragment search = open(R.id.nav_search);
        shadowOf(Looper.getMainLooper()).idle();
        searchView(false).setQuery("rain", true);
        // Headers take rows of their own, so the matches sit at rows 1 and 3.
        waitFor(() -> search.items.size() == 4);
        assertEquals(Arrays.asList("Songs", "Rain Dance", "Albums", "Desert Rain"), texts(search.recyclerView));
        tap(search.recyclerView, 1);
        assertEquals(Arrays.asList("Rain Dance"), queue());
        tap(search.recyclerView, 3);
        assertEquals("5", opened().getStringExtra("id"));
    }

    @Test
    public void playlistOpensItsSongsThatPlayAll() {
        PlaylistFragment playlists = open(R.id.nav_playlists);
        waitFor(() -> playlists.playlists.size() == 2);
        tap(playlists.recyclerView, 0);
        // The tapped playlist's intent is used to build a new SongByServerPlaylistActivity, since
        // Robolectric records the intent without starting the activity.
        SongByServerPlaylistActivity songs = Robolectric.buildActivity(SongByServerPlaylistActivity.class, opened()).setup().get();
        RecyclerView list = songs.findViewById(R.id.rv_cat);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // btn_action queues all three songs, starting with the first.
        songs.findViewById(R.id.btn_action).performClick();
        assertEquals(Arrays.asList("High Wind", "Rain Dance", "Free Bird"), queue());
    }

    @Test
    public void songsOfACategoryPlayFromTheTappedSong() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongByCatActivity.class)
                .putExtra("type", "Categories").putExtra("id", "4").putExtra("name", "Amnay");
        // The activity is built from an intent with type, id and name set directly, without going
        // through the category list.
        SongByCatActivity songs = Robolectric.buildActivity(SongByCatActivity.class, intent).setup().get();
        RecyclerView list = songs.findViewById(R.id.rv_cat);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);
        // Tapping the second row sets playPos to it, so the queue from there holds only Argan
        // Tree.
        assertEquals(Arrays.asList("Argan Tree"), queue());
    }
}
