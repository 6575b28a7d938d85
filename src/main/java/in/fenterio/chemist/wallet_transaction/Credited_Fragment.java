/*
 * Shows a vertical list of the wallet transactions whose status code is "2". The list passed to
 * newInstance travels in the arguments Bundle, and onCreate copies it into the static All_list.
 * onCreateView inflates the layout, finds the RecyclerView and calls connected_list, which filters
 * All_list into Credited_list and binds a Wallet_transaction_adapter. Since both lists are static,
 * every instance of this class shares them, and the most recent onCreate decides the source data.
 */
package in.fenterio.chemist.wallet_transaction;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.Adapters.Wallet_transaction_adapter;
import in.fenterio.chemist.Model.RedeemList;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

public class Credited_Fragment extends Fragment {


    View rootview;

    RecyclerView recycler_view;

    ArrayList<String> OrderInfo = new ArrayList<>();



    private RecyclerView.Adapter mRecycleview;

    Context context;
    FloatingActionButton fab;
    ApiInterface apiInterface;


    String str_employee_id;


    /**
     * Overwritten by each onCreate that has arguments; a fresh process starts with an empty list,
     * so nothing is shown.
     */
    public static List<RedeemList> All_list = new ArrayList<>();
    /**
     * connected_list clears and rebuilds this list in place, so the list object handed to an
     * earlier adapter is emptied too.
     */
    public static List<RedeemList> Credited_list = new ArrayList<>();

    Wallet_transaction_adapter wallet_transaction_adapter;

    /**
     * The cast needs an ArrayList at runtime; any other List implementation throws
     * ClassCastException here.
     */
    public static Credited_Fragment newInstance(List<RedeemList> deferred_list) {
        Credited_Fragment fragment = new Credited_Fragment();
        Bundle args = new Bundle();

        args.putParcelableArrayList("Deferred_list", (ArrayList<? extends Parcelable>) deferred_list);
        fragment.setArguments(args);

        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {


            // If the Bundle lacks "Deferred_list", this becomes null, and the size() call in
            // connected_list then throws.
            All_list = getArguments().getParcelableArrayList("Deferred_list");
            // newInstance never stores "Employee_id", so this is null unless the caller adds that
            // key to the arguments itself.
            str_employee_id = (String) getArguments().get("Employee_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragmentlayout, container, false);
        context = getActivity();

        recycler_view = (RecyclerView) rootview.findViewById(R.id.transaction_rcv);


        // This must run after recycler_view is found, because connected_list calls methods on it
        // at once.
        connected_list();

        return rootview;
    }

    /**
     * Adds twenty strings, "Chemist0" to "Chemist19", to OrderInfo on every call.
     */
    private void additem() {
        for (int i = 0; i < 20; i++) {
            OrderInfo.add("Chemist" + i);
        }

    }

    public void connected_list() {

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        Credited_list.clear();
        for (int i = 0; i < All_list.size(); i++) {

            // Matching entries are copied into new RedeemList objects with the same six fields;
            // for statuses "2","3","2", two rows result. A null status throws
            // NullPointerException.
            if ((All_list.get(i).getSTATUS().equals("2"))) {
                Credited_list.add(new RedeemList(All_list.get(i).getSTATUS(),All_list.get(i).getPTSID(),All_list.get(i).getDATE(),All_list.get(i).getDETAIL(),All_list.get(i).getPOINTSTATUS(),All_list.get(i).getReedem_id()));

            }
        }


        // The status code "2" and the label "credit" go to the adapter with the filtered list.
        wallet_transaction_adapter = new Wallet_transaction_adapter(getActivity(), Credited_list,"2","credit");
        recycler_view.setAdapter(wallet_transaction_adapter);

        // Leaves scrolling to any parent scroll view.
        recycler_view.setNestedScrollingEnabled(false);
    }
}
