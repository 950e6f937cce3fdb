/*
 * Immutable category record; its name is both the row text and the default search text.
 */
package app.remote.model;

public class Category {

    private final String id, name, image;

    public Category(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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
