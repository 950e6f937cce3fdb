/*
 * Immutable, serializable album record that exposes its id and its title, the latter through
 * getName.
 */
package app.remote.model;

import java.io.Serializable;

public class Album implements Serializable {

    private final String id, title, image, thumb, artist, url;

    public Album(String id, String title, String image, String thumb, String artist, String url) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.thumb = thumb;
        this.artist = artist;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return title;
    }

    @Override
    public String toString() {
        // Gives title over artist on two lines, which the adapter shows as the row and also
        // matches against by default.
        return title + "\n" + artist;
    }
}
