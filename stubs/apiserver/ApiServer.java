/*
 * Stand-in for the app's JSON API server (api.php), for tests and the launch run: a small HTTP server on
 * loopback that reads the app's multipart form posts and answers each action from stubs/apiserver/catalogue.json
 * and what it stored since it started (ratings, suggestions).
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Map<String, Integer>> ratings = new ConcurrentHashMap<>();
    public final List<Map<String, String>> suggestions = new CopyOnWriteArrayList<>();

    private ApiServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apiserver/catalogue.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException, JSONException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Map<String, String> form = parseForm(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            out = new JSONObject().put("ONLINE_MP3", answer(form)).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } catch (Exception e) {
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** Reads a multipart/form-data body; a file part is kept as its size in bytes. */
    static Map<String, String> parseForm(String contentType, byte[] body) {
        Map<String, String> form = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            form.put(name, headers.contains("filename=") ? String.valueOf(value.length())
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private Object answer(Map<String, String> form) throws JSONException {
        String songId = form.getOrDefault("song_id", "");
        switch (form.getOrDefault("method_name", "")) {
            case "app_details":
                return new JSONArray().put(data.getJSONObject("app"));
            case "user_login": {
                JSONObject user = find("users", "email", form.get("email"));
                if (user == null || !user.getString("password").equals(form.get("password"))) {
                    return status("0", "Email or password is wrong");
                }
                return new JSONArray().put(new JSONObject().put("success", "1").put("msg", "Login successfully")
                        .put("user_id", user.getString("user_id")).put("name", user.getString("name")));
            }
            case "user_profile": {
                JSONObject user = find("users", "user_id", form.get("user_id"));
                if (user == null) return status("-1", "Unknown user");
                JSONObject profile = new JSONObject(user.toString()).put("success", "1").put("msg", "");
                profile.remove("password");
                return new JSONArray().put(profile);
            }
            case "home": {
                JSONObject home = new JSONObject();
                JSONArray banners = new JSONArray();
                for (JSONObject banner : list("banners")) {
                    JSONArray songs = songs(banner.getJSONArray("songs"));
                    banners.put(new JSONObject().put("bid", banner.getString("bid")).put("banner_title", banner.getString("title"))
                            .put("banner_sort_info", banner.getString("info")).put("banner_image", image("banner", banner.getString("bid")))
                            .put("total_songs", String.valueOf(songs.length())).put("songs_list", songs));
                }
                JSONArray artists = new JSONArray(), albums = new JSONArray(), trending = new JSONArray(), radios = new JSONArray();
                for (int i = list("artists").size() - 1; i >= 0; i--) artists.put(artist(list("artists").get(i)));
                for (int i = list("albums").size() - 1; i >= 0; i--) albums.put(album(list("albums").get(i)));
                List<JSONObject> byViews = new ArrayList<>();
                for (JSONObject song : list("songs")) {
                    if (song.getString("type").equals("radio")) radios.put(song(song));
                    else byViews.add(song);
                }
                byViews.sort((a, b) -> Integer.parseInt(b.optString("views")) - Integer.parseInt(a.optString("views")));
                for (JSONObject song : byViews.subList(0, Math.min(data.getInt("trending"), byViews.size()))) trending.put(song(song));
                return home.put("home_banner", banners).put("latest_artist", artists).put("latest_album", albums)
                        .put("trending_songs", trending).put("radios", radios);
            }
            case "artist_list": {
                JSONArray result = new JSONArray();
                for (JSONObject artist : list("artists")) result.put(artist(artist));
                return result;
            }
            case "cat_list": {
                JSONArray result = new JSONArray();
                for (JSONObject artist : list("artists")) {
                    result.put(new JSONObject().put("cid", artist.getString("id")).put("category_name", artist.getString("name"))
                            .put("category_image", image("artist", artist.getString("id"))));
                }
                return result;
            }
            case "album_list": {
                JSONArray result = new JSONArray();
                List<JSONObject> albums = list("albums");
                int size = data.getInt("album_page_size"), from = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * size;
                for (int i = Math.max(from, 0); i < Math.min(from + size, albums.size()); i++) result.put(album(albums.get(i)));
                return result;
            }
            case "cat_songs":
                return songsWhere("artist", form.get("cat_id"));
            case "album_songs":
                return songsWhere("album", form.get("album_id"));
            case "playlist": {
                JSONArray result = new JSONArray();
                for (JSONObject playlist : list("playlists")) result.put(playlist(playlist));
                return result;
            }
            case "playlist_songs": {
                JSONObject playlist = find("playlists", "pid", form.get("playlist_id"));
                if (playlist == null) return status("0", "No playlist found");
                return new JSONArray().put(playlist(playlist).put("songs_list", songs(playlist.getJSONArray("songs"))));
            }
            case "search": {
                String word = form.getOrDefault("search_text", "").toLowerCase();
                JSONArray albums = new JSONArray(), artists = new JSONArray(), songs = new JSONArray();
                for (JSONObject album : list("albums")) if (matches(album.getString("name"), word)) albums.put(album(album));
                for (JSONObject artist : list("artists")) if (matches(artist.getString("name"), word)) artists.put(artist(artist));
                for (JSONObject song : list("songs")) {
                    if (matches(song.getString("title"), word) || matches(artistName(song), word)) songs.put(song(song));
                }
                return new JSONObject().put("search_album", albums).put("search_artist", artists).put("search_songs", songs);
            }
            case "get_rate": {
                Integer rate = ratings.getOrDefault(songId, new HashMap<>()).get(rater(form));
                return new JSONArray().put(new JSONObject().put("user_rate", String.valueOf(rate == null ? 0 : rate)));
            }
            case "song_rating": {
                ratings.computeIfAbsent(songId, id -> new ConcurrentHashMap<>())
                        .put(rater(form), Math.round(Float.parseFloat(form.getOrDefault("rate", "0"))));
                JSONArray result = status("1", "Thanks for your rating");
                result.getJSONObject(0).put("rate_avg", String.valueOf(average(songId)));
                return result;
            }
            case "song_suggest": {
                if (find("users", "user_id", form.get("user_id")) == null) return status("-1", "Unknown user, please log in again");
                suggestions.add(form);
                return status("1", "Thank you, your suggestion was sent");
            }
            default:
                return status("0", "Unknown method");
        }
    }

    private static JSONArray status(String success, String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put("success", success).put("msg", message));
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = data.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
        return items;
    }

    private JSONObject find(String key, String field, String value) throws JSONException {
        for (JSONObject item : list(key)) if (item.getString(field).equals(value)) return item;
        return null;
    }

    private static boolean matches(String name, String word) {
        return !word.isEmpty() && name.toLowerCase().contains(word);
    }

    private String image(String kind, String id) {
        return url().replace("api.php", "images/" + kind + "_" + id + ".jpg");
    }

    private static String rater(Map<String, String> form) {
        return form.getOrDefault("device_id", form.getOrDefault("user_id", ""));
    }

    private float average(String songId) {
        Map<String, Integer> rates = ratings.getOrDefault(songId, new HashMap<>());
        int sum = 0;
        for (int rate : rates.values()) sum += rate;
        return rates.isEmpty() ? 0 : (float) sum / rates.size();
    }

    private String artistName(JSONObject song) throws JSONException {
        return find("artists", "id", song.getString("artist")).getString("name");
    }

    private JSONArray songs(JSONArray ids) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < ids.length(); i++) result.put(song(find("songs", "id", ids.getString(i))));
        return result;
    }

    private JSONArray songsWhere(String field, String value) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject song : list("songs")) if (song.getString(field).equals(value)) result.put(song(song));
        return result;
    }

    private JSONObject song(JSONObject song) throws JSONException {
        String id = song.getString("id"), artist = artistName(song);
        return new JSONObject().put("id", id).put("cat_id", song.getString("artist")).put("album_id", song.getString("album"))
                .put("category_name", artist).put("mp3_artist", artist).put("mp3_title", song.getString("title"))
                .put("mp3_url", url().replace("api.php", "media/" + id + ".mp3"))
                .put("mp3_thumbnail_b", image("song", id)).put("mp3_thumbnail_s", image("song", id))
                .put("mp3_duration", song.getString("duration")).put("mp3_description", song.getString("title") + " by " + artist)
                .put("total_rate", String.valueOf(ratings.getOrDefault(id, new HashMap<>()).size()))
                .put("rate_avg", String.valueOf(average(id))).put("total_views", song.getString("views"))
                .put("total_download", "0").put("link_share", "izlan://open?type=song&album_id=" + song.getString("album")
                        + "&song_name=" + song.getString("title").replace(" ", "%20"))
                .put("mp3_type", song.getString("type"));
    }

    private JSONObject artist(JSONObject artist) throws JSONException {
        String id = artist.getString("id"), region = artist.getString("region");
        return new JSONObject().put("id", id).put("artist_name", artist.getString("name"))
                .put("artist_image", image("artist", id)).put("artist_image_thumb", image("artist", id))
                .put("artist_category_name", data.getJSONObject("regions").getString(region)).put("artist_category_id", region);
    }

    private JSONObject album(JSONObject album) throws JSONException {
        String id = album.getString("aid");
        return new JSONObject().put("aid", id).put("album_name", album.getString("name"))
                .put("album_image", image("album", id)).put("album_image_thumb", image("album", id))
                .put("link_share", "izlan://open?type=album&album_id=" + id + "&album_name=" + album.getString("name").replace(" ", "%20"))
                .put("album_artist", find("artists", "id", album.getString("artist")).getString("name"));
    }

    private JSONObject playlist(JSONObject playlist) throws JSONException {
        String id = playlist.getString("pid");
        return new JSONObject().put("pid", id).put("playlist_name", playlist.getString("name"))
                .put("playlist_image", image("playlist", id)).put("playlist_image_thumb", image("playlist", id));
    }
}
