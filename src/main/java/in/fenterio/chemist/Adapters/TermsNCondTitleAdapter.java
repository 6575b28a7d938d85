/*
 * Shows terms and conditions as a vertical list of titled sections, each with its own nested list
 * of terms. onBindViewHolder sets a section's title and gives its nested RecyclerView a new
 * AboutWalletAdapter over that section's terms. The activity passed in supplies the context for
 * that adapter and for each nested layout manager.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.TermsNConditionData;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class TermsNCondTitleAdapter extends RecyclerView.Adapter<TermsNCondTitleAdapter.TermsNCondVH> {
    private AppCompatActivity activity;
    private ArrayList<TermsNConditionData> data;

    public TermsNCondTitleAdapter(AppCompatActivity activity, ArrayList<TermsNConditionData> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public TermsNCondVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terms_title, parent, false);
        return new TermsNCondVH(view);
    }

    @Override
    public void onBindViewHolder(TermsNCondVH holder, int position) {
        holder.title.setText(data.get(position).getSchemeTitle());
        // A new adapter is set on every bind, so a recycled row drops the terms of the section it
        // showed before.
        holder.termsRcv.setAdapter(new AboutWalletAdapter(activity, data.get(position).getSchemeTerms()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class TermsNCondVH extends RecyclerView.ViewHolder {
        private
        TextView title;
        private RecyclerView termsRcv;

        /**
         * The nested layout manager is set once per holder here and reused on every later bind.
         */
        public TermsNCondVH(View view) {
            super(view);
            title = view.findViewById(R.id.desc);
            termsRcv = view.findViewById(R.id.terms_rcv);
            // nested list does not scroll on its own; the outer list scrolls
            termsRcv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
