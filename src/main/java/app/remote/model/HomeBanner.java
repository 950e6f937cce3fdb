/*
 * Home screen banner that carries its own song list. ItemListFragment plays that list from the
 * first song when the banner is tapped. getSongs returns the stored list itself, and toString
 * gives title over description.
 */
package app.remote.model;

import java.util.ArrayList;

public class HomeBanner {

    private final String id, title, thumb, description, count;
    private final ArrayList<Song> songs;

    public HomeBanner(String id, String title, String thumb, String description, String count, ArrayList<Song> songs) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
        this.description = description;
        this.count = count;
        this.songs = songs;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    @Override
    public String toString() {
        return title + "\n" + description;
    }
}
