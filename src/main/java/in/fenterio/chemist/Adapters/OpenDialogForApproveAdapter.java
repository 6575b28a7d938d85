/*
 * Fills a dialog list with one row per product being approved, each row saying how many units out
 * of the ordered amount remain and will be postponed. Only the last row shows the submit button.
 * Pressing it first checks for a connection. It then puts the product names, the remaining
 * quantities and a blank delay reason per product into a map handed to HashUtils. Finally it
 * broadcasts that the order was submitted, on one of two actions chosen by a stored flag, and
 * closes the hosting activity and OpenDialogForApproveMyOrderActivity.act.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenDialogForApproveAdapter extends BaseAdapter {
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    String spnrReasonValue;
    FragmentManager fragmentManager;
    ArrayList<String> alReason = new ArrayList<>();
    ArrayList<String> alProductName = new ArrayList<>();
    ArrayList<String> alRemainQty = new ArrayList<>();
    ArrayList<String> alReasonForDelay = new ArrayList<>();
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> Ordered_sku_id = new ArrayList<>();
    ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    ArrayList<String> selectedProduct ;
    ArrayList<String> selectedOrderQty ;
    ArrayList<String> selectedRemainQty ;
    Context context;
    public static String Json = "";

    /**
     * Keeps references to the caller's lists, not copies, so later changes on either side are seen
     * by both.
     */
    public OpenDialogForApproveAdapter(Context context, ArrayList<String> selectedOrderQty, ArrayList<String> selectedProduct,
                                       ArrayList<String> selectedRemainQty, ArrayList<String> selectedAvailQty, ArrayList<String> Ordered_sku_id) {
        alReason.add("Select Reason");
        alReason.add("Due to lack of stock");
        alReason.add("Due to unavailability of delivery person");
        this.context = context;
        this.selectedProduct = selectedProduct;
        this.selectedOrderQty = selectedOrderQty;
        this.selectedRemainQty = selectedRemainQty;
        this.selectedAvailQty = selectedAvailQty;
        this.Ordered_sku_id = Ordered_sku_id;
    }


    @Override
    public int getCount() {
        // Row count comes from selectedOrderQty alone, and the other lists are read at the same
        // positions.
        return selectedOrderQty.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item objects, and getItemId likewise returns 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh map for each row, captured by that row's submit listener.
        final HashMap mapApproveSelectedPostpone = new HashMap();
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.opendialog_for_approve, parent, false);
        TextView tvRemainAndTotal = (TextView) convertView.findViewById(R.id.tvRemainAndTotal);
        TextView tvRemain = (TextView) convertView.findViewById(R.id.tvRemain);
        final TextView tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
        LiveButton btnSubmit = convertView.findViewById(R.id.tvSubmit);
        LinearLayout ltBtn = convertView.findViewById(R.id.ltbutton);
        ltBtn.setVisibility(View.GONE);
        // Only the final row gets the button strip: with three products, positions 0 and 1 hide it
        // and position 2 shows it.
        if (position == selectedOrderQty.size() - 1) {
            ltBtn.setVisibility(View.VISIBLE);
        }

        // If selectedRemainQty or selectedProduct is shorter than selectedOrderQty, get throws
        // here; the exception is printed and the row keeps the layout's own text.
        try {
            tvRemainAndTotal.setText(selectedRemainQty.get(position) + "  product out of " + selectedOrderQty.get(position) + "  is remaining, Your " +
                    selectedRemainQty.get(position) + " product will be postponed?");
            tvRemain.setText(selectedRemainQty.get(position));
            tvProductName.setText(selectedProduct.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the first "person" entry, if any, from the sku list; since that list is
                // the caller's own, the caller sees the removal too.
                Ordered_sku_id.remove("person");
                Ordered_products_idArr.clear();

                // Without a connection only a toast is shown; nothing is stored, broadcast or
                // closed.
                if (!Internet.checkConnection(context)) {
                    Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                alProductName.clear();
                alProductName.addAll(selectedProduct);
                alRemainQty.clear();
                alRemainQty.addAll(selectedRemainQty);
                for (int i = 0, limit = alProductName.size(); i < limit; i++) {
                    alReasonForDelay.add("");
                }
                // The three lists go under fixed key names, which whatever reads the map from
                // HashUtils must match.
                mapApproveSelectedPostpone.put("selectedProductName", alProductName);
                mapApproveSelectedPostpone.put("selectedRemainQty", alRemainQty);
                mapApproveSelectedPostpone.put("selectedReasonForDelay", alReasonForDelay);
                HashUtils.setScreenApproveHashSelectedPostpone(mapApproveSelectedPostpone);

                // The flag picks the action: when set, the pending-order action is sent and the
                // flag is reset to false with a synchronous commit, so a later submit takes the
                // other branch unless something sets it again.
                if (pref.getBoolean("ispendingclasscalled", false)) {
                    Intent intent1 = new Intent();
                    intent1.setAction("in.globalspace.android.pendingordadapter");
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.putExtra("ISordersubmitted", "submitted");
                    context.sendBroadcast(intent1);
                    edit.putBoolean("ispendingclasscalled", false);
                    edit.commit();
                    ((Activity) context).finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setAction("in.globalspace.android.SyncPOSTEXPstk");
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.putExtra("ISordersubmitted", "submitted");
                    context.sendBroadcast(intent1);
                    ((Activity) context).finish();
                }
                ((Activity) context).finish();
                // Requires OpenDialogForApproveMyOrderActivity.act to be non-null at this point.
                OpenDialogForApproveMyOrderActivity.act.finish();

            }
        });
        return convertView;
    }


}
