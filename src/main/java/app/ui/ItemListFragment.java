/*
 * Base for the list screens. inflate builds the shared layout, wires the RecyclerView with a
 * vertical layout, the given adapter and a touch listener that reports tapped positions, and
 * stores the views in fields. It must run before showProgress or any use of recyclerView, since
 * both fields are null until then. openSongs opens the song screen labelled with a string
 * resource, and openItem decides what a tap does from the entry's runtime type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.model.Album;
import app.remote.model.Artist;
import app.remote.model.HomeBanner;
import app.remote.model.Song;

import com.ralsaza.izlan.BaseActivity;
import com.ralsaza.izlan.R;
import com.ralsaza.izlan.SongByCatActivity;
import com.ralsaza.utils.ItemClickTouchListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/** A list screen: a RecyclerView with a progress bar; taps play songs or open albums and artists. */
public class ItemListFragment extends Fragment {

    RecyclerView recyclerView;
    CircularProgressBar progressBar;

    View inflate(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter<?> adapter,
                 ItemClickTouchListener.OnItemClickListener clickListener) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        progressBar = view.findViewById(R.id.pb_cat);
        recyclerView = view.findViewById(R.id.rv_cat);
        // Default vertical list; the artist grid replaces it after inflate returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), clickListener));
        return view;
    }

    void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void openSongs(int type, String id, String name) {
        SongByCatActivity.open(getActivity(), getString(type), id, name);
    }

    /** A song plays with the run of songs around it; a banner plays its songs. */
    void openItem(List<?> items, int position) {
        // items must be the list whose positions match the adapter rows, or the row tapped and the
        // item acted on differ.
        Object item = items.get(position);
        if (item instanceof HomeBanner) {
            ((BaseActivity) requireActivity()).play(((HomeBanner) item).getSongs(), 0);
        } else if (item instanceof Album) {
            // Albums and artists open the same song screen, told apart only by the string resource
            // passed as its type.
            openSongs(R.string.albums, ((Album) item).getId(), ((Album) item).getName());
        } else if (item instanceof Artist) {
            openSongs(R.string.categories, ((Artist) item).getId(), ((Artist) item).getName());
        } else if (item instanceof Song) {
            // Widens from the tapped song to the nearest non-song on each side. For items
            // [heading, s1, s2, s3, heading, r1] and position 2, start becomes 1 and end 4. So s1
            // to s3 play, starting at index 1, which is s2.
            int start = position, end = position;
            while (start > 0 && items.get(start - 1) instanceof Song) start--;
            while (end < items.size() && items.get(end) instanceof Song) end++;
            List<Song> songs = new ArrayList<>();
            for (int i = start; i < end; i++) songs.add((Song) items.get(i));
            ((BaseActivity) requireActivity()).play(songs, position - start);
        }
    }
}
