/*
 * Shows a list of one type of patient orders. newInstance stores the type in arguments, and
 * onCreateView reads it along with the signed-in user id from "zomed_pref" and calls getOrderData.
 * getOrderData fetches the orders through Retrofit and binds a PatientOrderRecycler, or shows an
 * error text in msgDisplay.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PatientOrderRecycler;
import in.fenterio.chemist.Model.PatientListResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends Fragment {

    private View v;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private SharedPreferences sPref;
    private ProgressDialog progress;
    private TextView msgDisplay;
    private String Type = "";

    public OrderListFragment() {

    }

    /**
     * onCreateView reads "Type" from the arguments, so a fragment built with the bare constructor
     * has no arguments and fails there.
     */
    public static OrderListFragment newInstance(String Type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("Type", Type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.pending_myorder_fragment, container, false);
        recyclerView = v.findViewById(R.id.rv_spending_stoc);
        msgDisplay = v.findViewById(R.id.msgDisplay);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Type = getArguments().getString("Type");

        // The dialog is set up once here and shown only when a request is actually made.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        sPref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Must be assigned before getOrderData, which uses it at once.
        apiInterface = ApiUtils.getstockistorderinterface();
        // An empty user id is sent as-is when no one has signed in.
        getOrderData(sPref.getString("user_id_signin", ""), Type);
        return v;
    }

    private void getOrderData(String empId, final String Type) {
        // Offline, only a toast appears; the dialog is not shown and the list and message stay
        // unchanged.
        if (Internet.checkConnection(getActivity())) {
            progress.show();
            String status = "getPatientOrders";
            apiInterface.getPatientOrderList(status, empId, Type).enqueue(new Callback<PatientListResponse>() {
                @Override
                public void onResponse(Call<PatientListResponse> call, Response<PatientListResponse> response) {
                    if (response.isSuccessful()) {
                        // Status "200" with null order info dismisses the dialog but sets no
                        // adapter and leaves msgDisplay as it was; any other status shows the
                        // server's error message.
                        if (response.body().getStatus().equals("200")) {
                            progress.dismiss();
                            if (response.body().getOrderInfo() != null) {
                                msgDisplay.setVisibility(View.GONE);
                                recyclerView.setAdapter(new PatientOrderRecycler(getActivity(), response.body().getOrderInfo(),Type));
                            }
                        } else {
                            progress.dismiss();
                            msgDisplay.setVisibility(View.VISIBLE);
                            msgDisplay.setText(response.body().getErrorMsg());
                        }
                    } else {
                        // A non-2xx reply and a network failure both show the same generic
                        // message.
                        progress.dismiss();
                        msgDisplay.setVisibility(View.VISIBLE);
                        msgDisplay.setText("Something went wrong !");
                    }
                }

                @Override
                public void onFailure(Call<PatientListResponse> call, Throwable t) {
                    progress.dismiss();
                    msgDisplay.setVisibility(View.VISIBLE);
                    msgDisplay.setText("Something went wrong !");
                }
            });
        } else
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
