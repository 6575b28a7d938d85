/*
 * Lists product schemes from four parallel string lists, where index i in productName, scheme,
 * scheme_description and scheme_expiry together makes up one row. The constructor assigns the
 * lists it receives to static fields, so the lists are shared at class level. Any code reading
 * these fields sees the lists passed to the most recently built adapter.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.Schemes;
import in.fenterio.chemist.Model.ProductSchemeData;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ProductSchemeAdapter extends RecyclerView.Adapter<ProductSchemeAdapter.ViewHolder> {
    private AppCompatActivity activity;
    /**
     * These lists are static, so they belong to the class rather than to any one adapter. They
     * hold empty lists until a constructor replaces them.
     */
    public static ArrayList<String> productName = new ArrayList<>(),scheme = new ArrayList<>(),scheme_description = new ArrayList<>(),scheme_expiry = new ArrayList<>();

    private ArrayList<ProductSchemeData> productData;

    public ProductSchemeAdapter(Schemes activity, ArrayList<String> productName, ArrayList<String> scheme, ArrayList<String> scheme_description, ArrayList<String> scheme_expiry) {
        this.activity=activity;
        this.productName=productName;
        this.scheme=scheme;
        this.scheme_description=scheme_description;
        this.scheme_expiry=scheme_expiry;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.scheme_product_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
             // The row count comes from productName alone, so each of the other three lists must
             // be at least that long, or get throws IndexOutOfBoundsException. The description
             // goes into prodScheme, and scheme goes into tv_Scheme.
             holder.prodName.setText(productName.get(position));
             holder.prodScheme.setText(scheme_description.get(position));
             holder.schemeValidity.setText(scheme_expiry.get(position));
             holder.tv_Scheme.setText(scheme.get(position));

    }

    @Override
    public int getItemCount() {
        return productName.size();
    }

    /**
     * Finds the four text views once per holder, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView prodName, prodScheme,schemeValidity,tv_Scheme;
        public ViewHolder(View itemView) {
            super(itemView);
            prodName = itemView.findViewById(R.id.productName);
            prodScheme = itemView.findViewById(R.id.schemeDesc);
            schemeValidity = itemView.findViewById(R.id.validity_tv);
            tv_Scheme = itemView.findViewById(R.id.Scheme);

        }
    }
}
