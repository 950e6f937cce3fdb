/*
 * Serializable song record in which every value is kept as a string, counts, duration and ratings
 * included. All fields are final except averageRate. setAverageRate replaces that value, so a Song
 * can take a new average in place without being rebuilt.
 */
package app.remote.model;

import java.io.Serializable;

public class Song implements Serializable {

    private final String id, catId, albumId, categoryName, artist, url, imageBig, imageSmall, title, duration,
            description, totalRate, views, downloads, shareLink, type;
    private String averageRate;

    /**
     * Seventeen positional strings: swapping two neighbours such as imageBig and imageSmall still
     * compiles, so callers must keep this exact order.
     */
    public Song(String id, String catId, String albumId, String categoryName, String artist, String url, String imageBig,
                String imageSmall, String title, String duration, String description, String totalRate,
                String averageRate, String views, String downloads, String shareLink, String type) {
        this.id = id;
        this.catId = catId;
        this.albumId = albumId;
        this.categoryName = categoryName;
        this.artist = artist;
        this.url = url;
        this.imageBig = imageBig;
        this.imageSmall = imageSmall;
        this.title = title;
        this.duration = duration;
        this.description = description;
        this.totalRate = totalRate;
        this.averageRate = averageRate;
        this.views = views;
        this.downloads = downloads;
        this.shareLink = shareLink;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(String averageRate) {
        this.averageRate = averageRate;
    }

    @Override
    public String toString() {
        // Title over artist is both the row text and, through the adapter default, the search
        // text. A song titled "Rain" matches the query "rai".
        return title + "\n" + artist;
    }
}
