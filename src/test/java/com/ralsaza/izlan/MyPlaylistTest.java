/*
 * Checks the user's own playlist end to end: addScreen opens a category's song list and moves on
 * to the selection screen, the tests pick rows there and confirm, and myPlaylist reopens the saved
 * list from the main screen's drawer. Results are read back both through the RecyclerView adapter
 * and straight from DBHelper under MY_PLAYLIST_ID, so the view and the database must agree.
 */
package com.ralsaza.izlan;

import static com.ralsaza.izlan.StandIn.serve;
import static com.ralsaza.izlan.StandIn.tap;
import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPlaylistTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because it points ApiConfig.baseUrl at the local
        // ApiServer and empties the shared play list left by an earlier test.
        StandIn.start();
    }

    /** Opens the songs of Amnay (Night Drum, Argan Tree), then "Add to my playlist". */
    SelectSongActivity addScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongByCatActivity.class)
                .putExtra("type", "Categories").putExtra("id", "4");
        SongByCatActivity songs = Robolectric.buildActivity(SongByCatActivity.class, intent).setup().get();
        // The songs arrive asynchronously, and the wait expects exactly two of them; clicking
        // btn_action earlier would open the selection screen with no rows.
        waitFor(() -> songs.songs.size() == 2);
        songs.findViewById(R.id.btn_action).performClick();
        // The click only records the started intent in Robolectric, so building SelectSongActivity
        // from that intent is what actually opens the screen.
        return Robolectric.buildActivity(SelectSongActivity.class, shadowOf(songs).getNextStartedActivity()).setup().get();
    }

    /**
     * Selects the drawer item as a tap would, then returns rv_cat, the list the main screen reuses
     * for whichever section it shows.
     */
    RecyclerView myPlaylist(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_playlist, 0);
        return main.findViewById(R.id.rv_cat);
    }

    @Test
    public void addChosenSongsToMyPlaylist() {
        SelectSongActivity select = addScreen();
        RecyclerView list = select.findViewById(R.id.rv_cat);
        // Row 1 is the second song, and the action bar title counts selected rows, so one tap
        // gives "1 selected".
        tap(list, 1);
        assertEquals("1 selected", select.getSupportActionBar().getTitle());
        CheckBox all = select.findViewById(R.id.cb_select_all);
        // Select all marks both rows, and unchecking clears them all, so the confirm below has
        // nothing chosen and must show the select_song toast and keep the screen open.
        all.setChecked(true);
        assertEquals("2 selected", select.getSupportActionBar().getTitle());
        all.setChecked(false);
        select.findViewById(R.id.btn_action).performClick();
        assertEquals(select.getString(R.string.select_song), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Choosing only row 1 and confirming finishes the screen, and the saved list then holds
        // just that song.
        tap(list, 1);
        select.findViewById(R.id.btn_action).performClick();
        assertTrue(select.isFinishing());
        RecyclerView mine = myPlaylist(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("Argan Tree", new DBHelper(select).getPlayList(DBHelper.MY_PLAYLIST_ID).get(0).getTitle());
    }

    @Test
    public void editTakesSongsOutAndATapPlays() {
        // Both songs are saved so that the edit screen has a row to take out.
        SelectSongActivity add = addScreen();
        ((CheckBox) add.findViewById(R.id.cb_select_all)).setChecked(true);
        add.findViewById(R.id.btn_action).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView mine = myPlaylist(main);
        // Tapping row 1 starts playback, and serve delivers the queued service start so that
        // ApiConfig.playList and playPos point at that song.
        tap(mine, 1);
        serve();
        assertEquals("Argan Tree", ApiConfig.playList.get(ApiConfig.playPos).getTitle());
        // On the playlist page btn_action starts a SelectSongActivity over the saved songs; taking
        // out row 0 leaves one song, the one that was at row 1.
        main.findViewById(R.id.btn_action).performClick();
        SelectSongActivity edit = Robolectric.buildActivity(SelectSongActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(edit.findViewById(R.id.rv_cat), 0);
        edit.findViewById(R.id.btn_action).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Argan Tree", new DBHelper(main).getPlayList(DBHelper.MY_PLAYLIST_ID).get(0).getTitle());
        assertEquals(1, new DBHelper(main).getPlayList(DBHelper.MY_PLAYLIST_ID).size());
    }
}
