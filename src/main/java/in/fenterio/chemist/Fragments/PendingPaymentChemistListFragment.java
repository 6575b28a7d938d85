/*
 * Shows the signed-in user's pending outstanding payments in a vertical RecyclerView, fetched
 * through a Retrofit call to the "getOutstandingPayment" method. The user id, user type and
 * "my_payment" flag come from the "zomed_pref" shared preferences, and the type and flag together
 * choose the h_id sent with the request. onCreateView sets up the spinner dialog and the list,
 * then fetches. onResume fetches again whenever the fragment is added and user-visible, so the
 * list is rebuilt from a fresh response each time it comes back into view.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PaymentChemistListAdapter;
import in.fenterio.chemist.Model.PaymentChemistListResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingPaymentChemistListFragment extends Fragment {

    private View view;
    private RecyclerView rv_paytransactions;
    /**
     * Each successful response replaces this list rather than adding to it, and the adapter is
     * built around whichever list is current.
     */
    List<PaymentChemistListResponse.PAYMENTDETAIL> paymentHistoryResponses = new ArrayList<>();
    PaymentChemistListAdapter historyAdapter;

    /**
     * Created once in onCreateView and reused by every getList call, so getList must not run
     * before onCreateView has built it.
     */
    private ProgressDialog progress;
    private ApiInterface apiInterface;
    private String empid;
    private SharedPreferences pref;
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payment_fragment_layout, container, false);
        // Same preferences file and keys as onResume uses. empid falls back to an empty string
        // when no id is stored, and that empty id is still sent.
        pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        empid = pref.getString("user_id_signin", "");

        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        rv_paytransactions = (RecyclerView) view.findViewById(R.id.rv_paytransactions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_paytransactions.setLayoutManager(linearLayoutManager);

        // Chemists always send h_id "1". Other users send "1" when "my_payment" is true or absent
        // (it defaults to true) and "4" when it was stored as false. For example, user_type
        // "Stockist" with my_payment false requests with h_id "4". The type "PENDING" and the
        // empty org id never change.
        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {

            getList("getOutstandingPayment", empid, "PENDING", "1", "");
        } else {
            if (pref.getBoolean("my_payment", true))
                getList("getOutstandingPayment", empid, "PENDING", "1", "");
            else
                getList("getOutstandingPayment", empid, "PENDING", "4", "");
        }

        return view;
    }

    /**
     * Shows the dialog and sends one asynchronous request, whose callbacks update the list or show
     * a toast. With no connection it only shows a toast and leaves the current list as it is.
     */
    private void getList(String method, String id, String type, String h_id,String orgid) {
        if (Internet.checkConnection(getActivity())) {
            apiInterface = ApiUtils.getstockistorderinterface();
            progress.show();
            apiInterface.getlist(method, id, type, h_id,orgid).enqueue(new Callback<PaymentChemistListResponse>() {
                @Override
                public void onResponse(Call<PaymentChemistListResponse> call, Response<PaymentChemistListResponse> response) {
                    // Dismissed before the isAdded check so the spinner closes even when the
                    // fragment was detached while the request was in flight.
                    progress.dismiss();
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        PaymentChemistListResponse paymentHistoryResponse = response.body();
                        // STATUS is compared as the string "200", separately from the HTTP success
                        // check above.
                        if (paymentHistoryResponse.getSTATUS().equals("200")) {
                            paymentHistoryResponses = paymentHistoryResponse.getPAYMENTDETAILS();
                            // A new adapter is created on every successful load and is passed the
                            // "pending_list" tag.
                            historyAdapter = new PaymentChemistListAdapter(getActivity(), paymentHistoryResponses, "pending_list");
                            rv_paytransactions.setAdapter(historyAdapter);
                        } else {
                            // The error toast only shows while the fragment is marked
                            // user-visible, as for a non-2xx HTTP response below.
                            if (getUserVisibleHint())
                                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else if (getUserVisibleHint()) {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PaymentChemistListResponse> call, Throwable t) {
                    progress.dismiss();
                    // Guarded by isAdded because getActivity() returns null once the fragment is
                    // detached.
                    if (isAdded())
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(getActivity(), "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are reread here so that a change of user or of "my_payment" since the view
        // was created takes effect on this request.
        if (isAdded() && getUserVisibleHint()) {
            pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
            empid = pref.getString("user_id_signin", "");
            if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
                getList("getOutstandingPayment", empid, "PENDING", "1", "");
            } else {
                if (pref.getBoolean("my_payment", true))
                    getList("getOutstandingPayment", empid, "PENDING", "1", "");
                else
                    getList("getOutstandingPayment", empid, "PENDING", "4", "");

            }
        }

    }
}
