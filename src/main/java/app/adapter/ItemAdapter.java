/*
 * Backs a RecyclerView with a list of items, binding each to one title view. The caller's list is
 * held by reference as source, so items the caller appends show up after a notify call, without a
 * new adapter. A filter run keeps the items whose searchText contains the query and publishes them
 * into shown. Every read goes through shown when it is set, and an empty query publishes null,
 * which restores the full source list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.izlan.R;

import java.util.ArrayList;
import java.util.List;

/** One row per item, showing the item's text; a null item is a loading row. Filters by searchText. */
public class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.Holder> implements Filterable {

    protected final Context context;
    private final List<T> source;
    /**
     * Null means no filter is applied; otherwise the rows are exactly this list, and every
     * position refers to it.
     */
    private List<T> shown;

    public ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.source = items;
    }

    public T getItem(int position) {
        return (shown != null ? shown : source).get(position);
    }

    @Override
    public int getItemCount() {
        return (shown != null ? shown : source).size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = getItem(position);
        holder.title.setText(item == null ? context.getString(R.string.loading) : item.toString());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                List<T> found = new ArrayList<>();
                // Android runs performFiltering on a worker thread, so the loop walks a snapshot
                // instead of the list that the main thread appends to.
                for (T item : new ArrayList<>(source)) {
                    // Both sides are lowercased, so the query "ROC" matches the text "Rock". Null
                    // loading rows are skipped, so they never appear in filtered results.
                    if (item != null && searchText(item).toLowerCase().contains(query.toString().toLowerCase())) found.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = query.length() == 0 ? null : found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                shown = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /** The text the search box matches. */
    protected String searchText(T item) {
        return item.toString();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_title);
        }
    }
}
