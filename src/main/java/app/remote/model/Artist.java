/*
 * Immutable, serializable artist record exposing id, name and category id.
 */
package app.remote.model;

import java.io.Serializable;

public class Artist implements Serializable {

    private final String id, name, image, thumb, categoryName, categoryId;

    public Artist(String id, String name, String image, String thumb, String categoryName, String categoryId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        // Gives name over category name. ArtistAdapter searches by name alone, so the category
        // line is shown but never matches a query.
        return name + "\n" + categoryName;
    }
}
