/*
 * Shows a plain list of strings as numbered lines, one per row, in the view_how_it_works layout.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SchemesNew_Adapter extends RecyclerView.Adapter<SchemesNew_Adapter.MyviewHolder> {

    private AppCompatActivity activity;
    private ArrayList<String> data;

    public SchemesNew_Adapter(AppCompatActivity activity, ArrayList<String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_how_it_works, viewGroup, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        // The number is the position plus one, with a leading space and two spaces after the dot;
        // for example, position 0 holding "Buy ten" shows " 1.  Buy ten".
        holder.desc.setText(" "+(position+1)+".  "+data.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per string in the list passed to the constructor, which is kept by reference.
        return data.size();
    }

    /**
     * Holds the single description view, found once per holder.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
