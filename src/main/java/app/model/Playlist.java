/*
 * Immutable playlist record; toString yields only the name, which is the text the generic adapter
 * shows and searches.
 */
package app.model;

public class Playlist {

    private final String id, name, image, thumb;

    public Playlist(String id, String name, String image, String thumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
