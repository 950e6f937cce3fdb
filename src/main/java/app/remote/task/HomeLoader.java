/*
 * Loads the home screen content in one request and splits it into five lists: banners with their
 * songs, latest artists, latest albums, trending songs and radios. Here the response's
 * "ONLINE_MP3" value is a single object, not an array as in the list loaders, and each section is
 * read from its own array key in a fixed order. onStart runs before the request and onResult
 * receives the outcome code and all five lists; no success or message fields are reported.
 */
package app.remote.task;

import android.os.AsyncTask;

import app.remote.listener.HomeListener;
import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.HomeBanner;
import app.remote.model.Song;

import com.ralsaza.utils.ApiClient;
import com.ralsaza.utils.ApiConfig;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLoader extends AsyncTask<String, String, String> {

    private RequestBody params;
    private HomeListener listener;
    /**
     * The five lists are instance state filled by doInBackground and read by onPostExecute;
     * AsyncTask throws IllegalStateException on a second execute, so each run needs a new
     * HomeLoader.
     */
    private ArrayList<HomeBanner> banners = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> trendingSongs = new ArrayList<>();
    private ArrayList<Song> radios = new ArrayList<>();

    public HomeLoader(HomeListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String json = ApiClient.execute(ApiConfig.baseUrl, params);
            JSONObject mainJson = new JSONObject(json);
            // Sections are parsed in the order banners, artists, albums, trending songs, radios; a
            // missing key or field throws and aborts the rest, so earlier lists keep their entries
            // while later ones stay empty. For example, with no "radios" key the listener gets "0"
            // with four filled lists and an empty radio list.
            JSONObject objJson = mainJson.getJSONObject("ONLINE_MP3");

            JSONArray jsonBanners = objJson.getJSONArray("home_banner");

            JSONArray jsonArraySongs;
            JSONObject obj;
            for (int i = 0; i < jsonBanners.length(); i++) {
                obj = jsonBanners.getJSONObject(i);
                String id = obj.getString("bid");
                String title = obj.getString("banner_title");
                String description = obj.getString("banner_sort_info");
                String thumb = obj.getString("banner_image");
                // "total_songs" is kept as the server's string and is not checked against the size
                // of songs_list.
                String count = obj.getString("total_songs");

                // Each banner carries its own nested song list, parsed into a fresh ArrayList so
                // banners never share a song list.
                jsonArraySongs = obj.getJSONArray("songs_list");
                JSONObject songObj;
                ArrayList<Song> allBannerSong = new ArrayList<>();
                for (int j = 0; j < jsonArraySongs.length(); j++) {
                    songObj = jsonArraySongs.getJSONObject(j);
                    String songId = songObj.getString("id");
                    String songCategoryId = songObj.getString("cat_id");
                    String alId = songObj.getString("album_id");
                    String songCategoryName = songObj.getString("category_name");
                    String artist = songObj.getString("mp3_artist");
                    String title1 = songObj.getString("mp3_title");
                    String url = songObj.getString("mp3_url");
                    String desc = songObj.getString("mp3_description");
                    String songDuration = songObj.getString("mp3_duration");
                    // Only spaces are encoded, so a thumbnail path like "my song.jpg" becomes
                    // "my%20song.jpg" while other characters pass through unchanged.
                    String imgB = songObj.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String imgS = songObj.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String ttlRate = songObj.getString("total_rate");
                    String rate = songObj.getString("rate_avg");
                    String ttlViews = songObj.getString("total_views");
                    String ttlDownloads = songObj.getString("total_download");
                    String share = songObj.getString("link_share");
                    String songType = songObj.getString("mp3_type");

                    // Song's constructor takes url before the two thumbnails and the title after
                    // them, which differs from the order the fields are read above; keep these
                    // argument positions when editing.
                    allBannerSong.add(new Song(songId, songCategoryId, alId, songCategoryName, artist, url, imgB, imgS, title1,
                            songDuration, desc, ttlRate, rate, ttlViews, ttlDownloads, share, songType));

                }

                // HomeBanner receives thumb before description, the reverse of the order they are
                // read above.
                HomeBanner home = new HomeBanner(
                        id,
                        title,
                        thumb,
                        description,
                        count,
                        allBannerSong
                );
                banners.add(home);
            }

            // Artists are built as in ArtistListLoader, with the same six fields in the same
            // constructor order.
            JSONArray jsonArtists = objJson.getJSONArray("latest_artist");

            JSONObject objArtist;
            for (int i = 0; i < jsonArtists.length(); i++) {
                objArtist = jsonArtists.getJSONObject(i);
                String id = objArtist.getString("id");
                String name = objArtist.getString("artist_name");
                String image = objArtist.getString("artist_image");
                String imageThumb = objArtist.getString("artist_image_thumb");
                String cName = objArtist.getString("artist_category_name");
                String cId = objArtist.getString("artist_category_id");

                Artist artist = new Artist(id, name, image, imageThumb, cName, cId);
                artists.add(artist);

            }

            // Albums reuse the field keys and constructor order of AlbumListLoader.
            JSONArray jsonAlbums = objJson.getJSONArray("latest_album");
            JSONObject objAlbum;
            for (int i = 0; i < jsonAlbums.length(); i++) {
                objAlbum = jsonAlbums.getJSONObject(i);
                String id = objAlbum.getString("aid");
                String title = objAlbum.getString("album_name");
                String image = objAlbum.getString("album_image");
                String thumb = objAlbum.getString("album_image_thumb");
                String url = objAlbum.getString("link_share");
                String artist = objAlbum.getString("album_artist");
                Album album = new Album(id, title, image, thumb, artist, url);
                albums.add(album);
            }

            // Trending songs use the same keys, space encoding and Song argument order as the
            // banner songs.
            JSONArray jsonTrendingSong = objJson.getJSONArray("trending_songs");
            JSONObject songObj1;
            for (int i = 0; i < jsonTrendingSong.length(); i++) {
                songObj1 = jsonTrendingSong.getJSONObject(i);
                String songId = songObj1.getString("id");
                String songCategoryId = songObj1.getString("cat_id");
                String alId = songObj1.getString("album_id");
                String songCategoryName = songObj1.getString("category_name");
                String artist = songObj1.getString("mp3_artist");
                String title1 = songObj1.getString("mp3_title");
                String url = songObj1.getString("mp3_url");
                String desc = songObj1.getString("mp3_description");
                String songDuration = songObj1.getString("mp3_duration");
                String imgB = songObj1.getString("mp3_thumbnail_b").replace(" ", "%20");
                String imgS = songObj1.getString("mp3_thumbnail_s").replace(" ", "%20");
                String ttlRate = songObj1.getString("total_rate");
                String rate = songObj1.getString("rate_avg");
                String ttlViews = songObj1.getString("total_views");
                String ttlDownloads = songObj1.getString("total_download");
                String share = songObj1.getString("link_share");
                String songType = songObj1.getString("mp3_type");

                trendingSongs.add(new Song(songId, songCategoryId, alId, songCategoryName, artist, url, imgB, imgS, title1,
                        songDuration, desc, ttlRate, rate, ttlViews, ttlDownloads, share, songType));
            }

            // Radio entries are read with the song keys and stored as Song objects, so each radio
            // item needs every song field present or the whole parse ends with "0".
            JSONArray jsonRadios = objJson.getJSONArray("radios");
            JSONObject radioObj;
            for (int i = 0; i < jsonRadios.length(); i++) {
                radioObj = jsonRadios.getJSONObject(i);
                String songId = radioObj.getString("id");
                String songCategoryId = radioObj.getString("cat_id");
                String alId = radioObj.getString("album_id");
                String songCategoryName = radioObj.getString("category_name");
                String artist = radioObj.getString("mp3_artist");
                String title1 = radioObj.getString("mp3_title");
                String url = radioObj.getString("mp3_url");
                String desc = radioObj.getString("mp3_description");
                String songDuration = radioObj.getString("mp3_duration");
                String imgB = radioObj.getString("mp3_thumbnail_b").replace(" ", "%20");
                String imgS = radioObj.getString("mp3_thumbnail_s").replace(" ", "%20");
                String ttlRate = radioObj.getString("total_rate");
                String rate = radioObj.getString("rate_avg");
                String ttlViews = radioObj.getString("total_views");
                String ttlDownloads = radioObj.getString("total_download");
                String share = radioObj.getString("link_share");
                String songType = radioObj.getString("mp3_type");

                radios.add(new Song(songId, songCategoryId, alId, songCategoryName, artist, url, imgB, imgS, title1,
                        songDuration, desc, ttlRate, rate, ttlViews, ttlDownloads, share, songType));
            }

            // Reached only when every section parsed; an empty array for any section is accepted
            // and yields an empty list.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // The lists are passed by reference after the background work has finished writing them.
        listener.onResult(s, banners, albums, artists, trendingSongs, radios);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
