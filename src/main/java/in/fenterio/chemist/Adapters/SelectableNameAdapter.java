/*
 * Base for a one-choice list adapter. Subclasses say how to read an item's display name and id,
 * and what to do with a tapped id. The adapter inflates one text row per item, colours the row by
 * whether its id matches the selection given at construction, and forwards taps to picked. The
 * selection is final, so showing a different pick means building a new adapter.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * A list of names (companies, categories) of which one is selected: the row whose id is the
 * selection is highlighted, and a tap hands that row's id to picked().
 */
public abstract class SelectableNameAdapter<T> extends RecyclerView.Adapter<SelectableNameAdapter.NameVH> {

    private final Context context;
    private final ArrayList<T> items;
    private final String selectedId;

    protected SelectableNameAdapter(Context context, ArrayList<T> items, String selectedId) {
        this.context = context;
        // A null list shows no rows. A null selection becomes the empty string, so
        // onBindViewHolder can call equalsIgnoreCase on it without a null check.
        this.items = items == null ? new ArrayList<T>() : items;
        this.selectedId = selectedId == null ? "" : selectedId;
    }

    protected abstract String name(T item);

    protected abstract String id(T item);

    /** Hands the tapped row's id to the host's listener, if it set one. */
    protected abstract void picked(String id);

    @NonNull
    @Override
    public NameVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same item layout; the view type argument is not read.
        return new NameVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameVH holder, int position) {
        final T item = items.get(position);
        holder.name.setText(name(item));
        // The match ignores case, so a selection of "ab12" highlights the row whose id is "AB12".
        if (selectedId.equalsIgnoreCase(id(item))) {
            holder.name.setTextColor(context.getResources().getColor(R.color.floatingbutton));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.darkGrey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured when the row is bound, so a tap reports the id of the item
                // that was shown at bind time.
                picked(id(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class NameVH extends RecyclerView.ViewHolder {

        private final TextView name;

        public NameVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_brands);
        }
    }
}
