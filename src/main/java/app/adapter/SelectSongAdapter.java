/*
 * Adds a set of ticked positions to the item adapter and draws a visible check box per row from
 * it. toggle, setSelectAll and getSelectedSongs all index the same songs list that the constructor
 * received. Each change triggers a rebind, so the boxes follow the set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.remote.model.Song;

import com.app.interfaces.ItemClickListener;
import com.ralsaza.izlan.R;

import java.util.ArrayList;
import java.util.TreeSet;

/** Songs with check boxes; a tap ticks or unticks a song and tells the listener. */
public class SelectSongAdapter extends ItemAdapter<Song> {

    private final ArrayList<Song> songs;
    private final ItemClickListener listener;
    /**
     * Positions into songs; the TreeSet keeps them ascending, so getSelectedSongs returns songs in
     * list order.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    public SelectSongAdapter(Context context, ArrayList<Song> songs, ItemClickListener listener) {
        super(context, songs);
        this.songs = songs;
        this.listener = listener;
    }

    public void toggle(int position) {
        // remove returns false when the position was absent, so one call either unticks or ticks.
        // The listener is told only after the row is marked for redraw.
        if (!selected.remove(position)) selected.add(position);
        notifyItemChanged(position);
        listener.onItemClick(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void setSelectAll(Boolean all) {
        selected.clear();
        // With all false the loop never runs and nothing stays ticked; with true and three songs
        // it adds 0, 1 and 2.
        for (int i = 0; all && i < songs.size(); i++) selected.add(i);
        notifyDataSetChanged();
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> chosen = new ArrayList<>();
        for (int position : selected) chosen.add(songs.get(position));
        return chosen;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        CheckBox box = holder.itemView.findViewById(R.id.cb_item);
        box.setVisibility(View.VISIBLE);
        box.setChecked(selected.contains(position));
    }
}
