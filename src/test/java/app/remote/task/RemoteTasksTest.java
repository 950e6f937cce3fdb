/*
 * Runs each remote loader against the server that ApiConfig.baseUrl points to and checks what the
 * loader reports. StandIn.start prepares each test. The listener helper is passed where each
 * loader expects its callback, and result returns that callback's values as an array read by
 * position. request builds bodies the way the screens do, and ids reduces returned lists to their
 * ids so that order and membership can be compared.
 */
package app.remote.task;

import static com.ralsaza.izlan.StandIn.listener;
import static com.ralsaza.izlan.StandIn.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.listener.PlaylistCallback;
import app.listener.SearchCallback;
import app.model.Playlist;
import app.remote.listener.AlbumListListener;
import app.remote.listener.AppDetailsListener;
import app.remote.listener.ArtistListListener;
import app.remote.listener.CategoryListListener;
import app.remote.listener.HomeListener;
import app.remote.listener.LoginListener;
import app.remote.listener.MessageListener;
import app.remote.listener.RateListener;
import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.Category;
import app.remote.model.HomeBanner;
import app.remote.model.Song;

import com.app.interfaces.SongListener;
import com.ralsaza.izlan.StandIn;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteTasksTest {

    /**
     * Slot indexes among the fifteen strings that getApiRequest takes after method and page:
     * device_id is 0, user_id 8, password 10.
     */
    static final int DEVICE = 0, SONG = 1, CAT = 2, ALBUM = 3, PLAYLIST = 5, SEARCH = 6, RATE = 7, USER = 8, EMAIL = 9, PASSWORD = 10;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** A request as the screens build it, with the given slots of getApiRequest filled. */
    static RequestBody request(String method, int page, Object... slots) {
        // All fifteen slots start empty, and empty values are dropped from the body, so only the
        // named slots reach the server.
        String[] f = new String[15];
        Arrays.fill(f, "");
        // Slots come in index and value pairs: request("user_login", 0, EMAIL, a, PASSWORD, b)
        // puts a in slot 9 and b in slot 10; an odd count or a non-String value throws.
        for (int i = 0; i < slots.length; i += 2) f[(int) slots[i]] = (String) slots[i + 1];
        // The file argument is null, so no image part is sent.
        return new ApiService(RuntimeEnvironment.getApplication()).getApiRequest(method, page, f[0], f[1], f[2], f[3], f[4],
                f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], null);
    }

    static List<String> ids(Object list) {
        List<String> ids = new ArrayList<>();
        for (Object item : (List<?>) list) {
            // Any item that is not a Song, Album, Artist or Category is cast to Playlist, so other
            // types throw ClassCastException.
            ids.add(item instanceof Song ? ((Song) item).getId() : item instanceof Album ? ((Album) item).getId()
                    : item instanceof Artist ? ((Artist) item).getId() : item instanceof Category ? ((Category) item).getId()
                    : ((Playlist) item).getId());
        }
        return ids;
    }

    @Test
    public void appDetailsFillTheSettings() {
        // Besides appDetails, the answer sets other static ApiConfig fields, such as the package
        // name and the ad settings.
        new AppDetailsLoader(RuntimeEnvironment.getApplication(), listener(AppDetailsListener.class)).execute();
        assertEquals("1", result()[0]);
        assertEquals("com.ralsaza.izlan", ApiConfig.packageName);
        assertTrue(ApiConfig.bannerAd);
        assertEquals(3, ApiConfig.interstitialAdClick);
        assertEquals("Izlan", ApiConfig.appDetails.name);
    }

    @Test
    public void loginChecksThePassword() {
        new LoginLoader(listener(LoginListener.class), request("user_login", 0, EMAIL, "amina@izlan.example", PASSWORD, "tafsut")).execute();
        assertEquals(Arrays.asList("1", "1", "Login successfully", "1", "Amina"), Arrays.asList(result()));
        new LoginLoader(listener(LoginListener.class), request("user_login", 0, EMAIL, "amina@izlan.example", PASSWORD, "x")).execute();
        // A wrong password still gives code "1" because the call itself succeeded; success "0" and
        // the two empty values report the failed check.
        assertEquals(Arrays.asList("1", "0", "Email or password is wrong", "", ""), Arrays.asList(result()));
    }

    @Test
    public void profileIsStored() {
        new ProfileLoader(listener(MessageListener.class), request("user_profile", 0, USER, "2")).execute();
        // The profile lands in ApiConfig.userProfile rather than in the callback values.
        assertEquals("1", result()[1]);
        assertEquals("Yuba", ApiConfig.userProfile.getName());
        assertEquals("yuba@izlan.example", ApiConfig.userProfile.getEmail());
        assertEquals("0600000002", ApiConfig.userProfile.getPhone());
    }

    @Test
    public void homeHasFiveSections() {
        new HomeLoader(listener(HomeListener.class), request("home", 0)).execute();
        Object[] got = result();
        assertEquals("1", got[0]);
        List<?> banners = (List<?>) got[1];
        // got[1] holds the banners, each with its own songs; got[2] to got[5] are the other four
        // sections.
        assertEquals(Arrays.asList("3", "5"), ids(((HomeBanner) banners.get(0)).getSongs()));
        assertEquals(Arrays.asList("1", "2"), ids(((HomeBanner) banners.get(1)).getSongs()));
        // This section lists its songs from the highest id down.
        assertEquals(Arrays.asList("6", "5", "4", "3", "2", "1"), ids(got[2]));
        assertEquals(6, ids(got[3]).size());
        assertEquals(Arrays.asList("3", "5", "1", "7"), ids(got[4]));
        assertEquals(Arrays.asList("9", "10"), ids(got[5]));
    }

    @Test
    public void catalogueLists() {
        // For list loaders, the items sit at result position 3.
        new ArtistListLoader(listener(ArtistListListener.class), request("artist_list", 1)).execute();
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), ids(result()[3]));
        new CategoryListLoader(listener(CategoryListListener.class), request("cat_list", 0)).execute();
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), ids(result()[3]));
        new PlaylistTask(listener(PlaylistCallback.class), request("playlist", 0)).execute();
        assertEquals(Arrays.asList("1", "2"), ids(result()[3]));
    }

    @Test
    public void albumsArePaged() {
        // Page 2 holds only albums 5 and 6.
        new AlbumListLoader(listener(AlbumListListener.class), request("album_list", 2)).execute();
        assertEquals(Arrays.asList("5", "6"), ids(result()[3]));
        // Page 3, past the end, still answers code "1", but with an empty list.
        new AlbumListLoader(listener(AlbumListListener.class), request("album_list", 3)).execute();
        Object[] got = result();
        assertEquals("1", got[0]);
        assertEquals(0, ids(got[3]).size());
    }

    @Test
    public void songsOfCategoryAlbumAndPlaylist() {
        // One task serves categories, albums and playlists; the method name and the filled slot
        // choose which list comes back.
        new SongListTask(listener(SongListener.class), request("cat_songs", 0, CAT, "4")).execute();
        assertEquals(Arrays.asList("5", "6"), ids(result()[3]));
        new SongListTask(listener(SongListener.class), request("album_songs", 0, ALBUM, "1")).execute();
        assertEquals(Arrays.asList("1", "2"), ids(result()[3]));
        new SongListTask(listener(SongListener.class), request("playlist_songs", 0, PLAYLIST, "1")).execute();
        assertEquals(Arrays.asList("3", "7", "8"), ids(result()[3]));
    }

    @Test
    public void searchFindsAlbumsArtistsAndSongs() {
        new SearchTask(listener(SearchCallback.class), request("search", 0, SEARCH, "rain")).execute();
        Object[] got = result();
        // Positions 1, 2 and 3 hold the matching songs, artists and albums: "rain" finds one song
        // and one album, and "Anzar" finds two songs and one artist.
        assertEquals(Arrays.asList("7"), ids(got[1]));
        assertEquals(Arrays.asList("5"), ids(got[3]));
        new SearchTask(listener(SearchCallback.class), request("search", 0, SEARCH, "Anzar")).execute();
        got = result();
        assertEquals(Arrays.asList("7", "9"), ids(got[1]));
        assertEquals(Arrays.asList("5"), ids(got[2]));
    }

    @Test
    public void ratingsAreStoredAndAveraged() {
        new RateAverageLoader(listener(RateListener.class), request("song_rating", 0, SONG, "4", DEVICE, "a", RATE, "4")).execute();
        // The last value is the rating as a number, not a string.
        assertEquals(4, result()[3]);
        new RateAverageLoader(listener(RateListener.class), request("song_rating", 0, SONG, "4", DEVICE, "b", RATE, "5")).execute();
        // After devices a and b rate 4 and 5, the reported value is 5, and code and success are
        // both "1".
        assertEquals(Arrays.asList("1", "1", "Thanks for your rating", 5), Arrays.asList(result()));
        new RateLoader(listener(RateListener.class), request("get_rate", 0, SONG, "4", DEVICE, "a")).execute();
        // get_rate for device a returns "true" and that device's own rating 4, not the value
        // reported after b's vote.
        assertEquals(Arrays.asList("true", "", "", 4), Arrays.asList(result()));
    }

    @Test
    public void unknownUserGetsMinusOne() {
        new ResultLoader(listener(MessageListener.class), request("song_suggest", 0, USER, "99")).execute();
        // Code "1" with success "-1" has the same shape that SplashDetailsCallback treats as
        // unauthorised access.
        assertEquals(Arrays.asList("1", "-1", "Unknown user, please log in again"), Arrays.asList(result()));
    }

    @Test
    public void serverDownReportsZero() {
        // Port 1 refuses the connection, so ApiClient returns "" and the tasks report failure: "0"
        // from list loaders and "false" from RateLoader.
        ApiConfig.baseUrl = "http://localhost:1/api.php";
        new AlbumListLoader(listener(AlbumListListener.class), request("album_list", 1)).execute();
        assertEquals("0", result()[0]);
        new RateLoader(listener(RateListener.class), request("get_rate", 0, SONG, "4")).execute();
        assertEquals("false", result()[0]);
    }
}
