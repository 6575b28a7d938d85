/*
 * Fetches the user's partially paid payment records and shows them in a RecyclerView. The flow
 * matches the paid list: onCreateView sends one request, and onResume sends another whenever the
 * page is visible. The mode value is "1" for chemists or when my_payment is true or missing, and
 * "4" otherwise. getList checks connectivity, shows a spinner and enqueues a Retrofit call for the
 * PARTIAL_PAID state. A "200" status swaps in a new adapter over the returned records; other
 * outcomes show a toast.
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

public class PartialPaidPaymentChemistListFragment extends Fragment {

    private RecyclerView rv_paytransactions;
    private View view;
    private ApiInterface apiInterface;
    private String empid;
    private ProgressDialog progress;
    private SharedPreferences pref;
    private String type = "";
    PaymentChemistListAdapter historyAdapter;
    List<PaymentChemistListResponse.PAYMENTDETAIL> paymentHistoryResponses = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the host activity route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.payment_fragment_layout, container, false);
        pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Falls back to an empty id string when no user id has been saved.
        empid = pref.getString("user_id_signin","");
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        rv_paytransactions = view.findViewById(R.id.rv_paytransactions);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_paytransactions.setLayoutManager(layoutManager);
        // The case-insensitive chemist check comes first. Other users depend on my_payment, which
        // counts as true when absent, so only an explicit false selects mode "4".
        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
            // When the page is visible on first display, onResume repeats this request immediately
            // afterwards.
            getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", "");
        } else {
            if (pref.getBoolean("my_payment", true)) {
                getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", "");
            } else {
                getList("getOutstandingPayment", empid, "PARTIAL_PAID", "4", "");
            }
        }

        return view;
    }

    /**
     * Passes its five arguments unchanged to ApiInterface.getlist: method name, user id, payment
     * state, mode, and an empty trailing value.
     */
    private void getList(String getOutstandingPayment, String empid, String paid, String s, String s1) {
        if (Internet.checkConnection(getActivity())) {
            apiInterface = ApiUtils.getstockistorderinterface();
            // The spinner is shown before the call is enqueued. It is dismissed first thing in
            // onResponse and in onFailure.
            progress.show();
            Call<PaymentChemistListResponse> responseCall = apiInterface.getlist(getOutstandingPayment, empid, paid, s, s1);
            responseCall.enqueue(new Callback<PaymentChemistListResponse>() {
                @Override
                public void onResponse(Call<PaymentChemistListResponse> call, Response<PaymentChemistListResponse> response) {
                    progress.dismiss();
                    // The spinner is closed first, then the method exits if the fragment has been
                    // detached, before any view or activity access.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        PaymentChemistListResponse paymentHistoryResponse = response.body();
                        // Only the exact string "200" counts as success; anything else leads to
                        // the error toast.
                        if (paymentHistoryResponse.getSTATUS().equals("200")) {
                            paymentHistoryResponses = paymentHistoryResponse.getPAYMENTDETAILS();
                            // "partialpaid_list" selects how the shared adapter renders these
                            // rows; a fresh adapter replaces any earlier one.
                            historyAdapter = new PaymentChemistListAdapter(getActivity(), paymentHistoryResponses, "partialpaid_list");
                            rv_paytransactions.setAdapter(historyAdapter);
                        } else {
                            // The toast is suppressed when this page is not the visible one.
                            if (getUserVisibleHint()) {
                                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (getUserVisibleHint()) {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PaymentChemistListResponse> call, Throwable t) {
                    // Handles transport and parsing failures; the toast needs an attached
                    // activity.
                    progress.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // Without a connection, nothing is requested and no spinner appears; the current list
            // is kept.
            Toast.makeText(getActivity(), "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible resume reloads preferences and the id before refetching, so changes made
        // elsewhere are reflected.
        if (getUserVisibleHint()) {
            pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
            empid = pref.getString("user_id_signin", "");
            if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
                getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", "");
            } else {
                if (pref.getBoolean("my_payment", true)) {
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", "");
                } else {
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "4", "");
                }
            }

        }
    }
}
