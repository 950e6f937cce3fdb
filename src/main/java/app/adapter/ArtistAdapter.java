/*
 * Adapts the generic item adapter to artists. It adds a span test for a grid, and search matches
 * only the artist's name instead of the name and category text.
 */
package app.adapter;

import android.content.Context;

import app.remote.model.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends ItemAdapter<Artist> {

    public ArtistAdapter(Context context, ArrayList<Artist> artists) {
        super(context, artists);
    }

    /** The loading row takes a whole row of the grid. */
    public boolean isFullSpan(int position) {
        // getItem reads the filtered list while a filter is applied, so the position must index
        // the rows currently displayed.
        return getItem(position) == null;
    }

    /** Artists are searched by name alone. */
    @Override
    protected String searchText(Artist artist) {
        return artist.getName();
    }
}
