/*
 * Lists scheme types by their redeem type name. A tap on a row changes static state in
 * Popup_Activity: it updates the prompt text, records the chosen position, closes the scheme
 * dialog and sets the pager's adapter again so the pager rebuilds its pages. The click handler
 * reads selectSchemeType, schemeDialog, viewPager and viewPagerAdapter without null checks, so all
 * four must be set before a tap.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.SchemeData;
import in.fenterio.chemist.Popup_Activity;
import in.fenterio.chemist.R;

import java.util.List;

public class SchemeTypeAdapter extends RecyclerView.Adapter<SchemeTypeAdapter.SchemeTypeVH> {
    private AppCompatActivity activity;
    private List<SchemeData> SchemeData;

    public SchemeTypeAdapter(AppCompatActivity activity, List<SchemeData> SchemeData) {
        this.activity = activity;
        this.SchemeData = SchemeData;
    }

    @NonNull
    @Override
    public SchemeTypeVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_scheme_type,viewGroup,false);
        return new SchemeTypeVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeTypeVH schemeTypeVH, final int i) {
        schemeTypeVH.schemeTv.setText(SchemeData.get(i).getScheme().getReedemType());
        schemeTypeVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt reads, for example, "Select offer from X" when the tapped entry's
                // redeem type is X.
                Popup_Activity.selectSchemeType.setText("Select offer from "+SchemeData.get(i).getScheme().getReedemType());
                Popup_Activity.SchemePosition = i;
                Popup_Activity.schemeDialog.dismiss();
                // Setting the adapter again makes the pager discard and rebuild its pages, after
                // SchemePosition has already been set to the new choice.
                Popup_Activity.viewPager.setAdapter(Popup_Activity.viewPagerAdapter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return SchemeData.size();
    }

    public class SchemeTypeVH extends RecyclerView.ViewHolder {
        private TextView schemeTv;
        public SchemeTypeVH(@NonNull View v) {
            super(v);
            schemeTv = v.findViewById(R.id.name);
        }
    }
}
