/*
 * Lists PatientProduct rows with name, MRP, tax and description. Tapping a row hands that product
 * to the registered OnProductSelectedListener. If a product with the same id is already in
 * PrescriptionItemAdapter.data, only a toast is shown.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.PatientProduct;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SpinnerPrescriptionAdapter extends RecyclerView.Adapter<SpinnerPrescriptionAdapter.PrescriptionVH> {

    private ArrayList<PatientProduct> data;
    private OnProductSelectedListener mListener;
    private AppCompatActivity context;

    /**
     * onClick calls mListener without a null check, so a listener must be set before rows can be
     * tapped.
     */
    public void setonItemClickListener(OnProductSelectedListener listener){
        mListener=listener;
    }

    /**
     * The list is kept by reference, so the row count and bound values follow later changes to it
     * once the adapter is notified.
     */
    public SpinnerPrescriptionAdapter(AppCompatActivity activity, ArrayList<PatientProduct> list){
        this.data=list;
        this.context=activity;

    }

    @Override
    public PrescriptionVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PrescriptionVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_prescription,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(PrescriptionVH prescriptionVH, final int i) {
        prescriptionVH.productName.setText(data.get(i).getProductName());
        prescriptionVH.mrp.setText(data.get(i).getMrp());
        prescriptionVH.tax.setText(data.get(i).getTaxValue());
        prescriptionVH.composition.setText(data.get(i).getProductDesc());
        prescriptionVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linear scan of the shared prescription list comparing product ids with equals,
                // stopping at the first match. An empty list means the product is always
                // forwarded.
                boolean isAlreadyAdded=false;
                if(PrescriptionItemAdapter.data.size()>0){
                    for (int a=0;a<PrescriptionItemAdapter.data.size();a++){
                        if(PrescriptionItemAdapter.data.get(a).getProductId().equals(data.get(i).getProductId())){
                            isAlreadyAdded=true;
                            break;
                        }
                    }
                }
                if(isAlreadyAdded){
                    Toast.makeText(context, "Product already added", Toast.LENGTH_SHORT).show();
                }else {
                    mListener.onProductSelected(data.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for a tapped product that is not yet in the prescription list.
     */
    public interface OnProductSelectedListener{
        void onProductSelected(PatientProduct patientProduct);

    }

    public class PrescriptionVH extends RecyclerView.ViewHolder{

        private TextView productName;
        private TextView mrp;
        private TextView tax;
        private TextView composition;
        public PrescriptionVH(View itemView) {
            super(itemView);
            productName=(TextView)itemView.findViewById(R.id.tvProduct);
            mrp=(TextView)itemView.findViewById(R.id.tv_mrp);
            tax=(TextView)itemView.findViewById(R.id.tv_tax);
            composition=(TextView)itemView.findViewById(R.id.tvcomposition);
        }
    }

}
