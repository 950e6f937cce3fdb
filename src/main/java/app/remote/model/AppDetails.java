/*
 * Immutable holder of app information, read through public final fields instead of getters. The
 * constructor's ten string arguments are positional, so callers must pass them in the field order.
 */
package app.remote.model;

public class AppDetails {

    public final String name, logo, description, version, author, contact, email, website, privacy, developedBy;

    public AppDetails(String name, String logo, String description, String version, String author, String contact,
                      String email, String website, String privacy, String developedBy) {
        this.name = name;
        this.logo = logo;
        this.description = description;
        this.version = version;
        this.author = author;
        this.contact = contact;
        this.email = email;
        this.website = website;
        this.privacy = privacy;
        this.developedBy = developedBy;
    }
}
