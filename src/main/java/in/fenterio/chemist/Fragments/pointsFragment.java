/*
 * Shows one wallet page of the host PatientWalletActivity: point totals and a transaction list for
 * the Type passed to newInstance. onCreateView reads Type and the signed-in user id and prepares
 * the list. onResume runs on its own or from setUserVisibleHint when a pager switches to this
 * page; it looks up the totals views and the redeem button in the activity layout, then calls
 * getWalletDetailschm. That method shows the progress bar, blocks touches on the window and sends
 * one Retrofit request. The reply dismisses the progress and fills the totals and a new list
 * adapter, so showProgress and dismissProgress must stay paired on every path or touches stay
 * blocked.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PatientWalletActivity;
import in.fenterio.chemist.Adapters.PatientWalletTransactionsAdapter;
import in.fenterio.chemist.Model.PatientWalletResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class pointsFragment extends Fragment {

private ApiInterface apiInterface;
/**
 * Totals from the most recent successful response; replaced on each refresh.
 */
private PatientWalletResponse.WalletInfo walletInfos;

/**
 * Replaced by the response's list on each reply, which may be null; a null list keeps the adapter
 * already on screen.
 */
private List<PatientWalletResponse.WalletHistory> walletHistories = new ArrayList<>();
private static final String ARG_COLUMN_COUNT = "column-count";
/**
 * One column by default; more than one switches the list to a grid, but only when the root view is
 * itself a RecyclerView.
 */
private int mColumnCount = 1;
RecyclerView recyclerView;
private ProgressBar progressBar;
/**
 * These views belong to the activity's layout, not this fragment's, so they are looked up in
 * onResume through getActivity().
 */
TextView credit_tv, debit_tv, closed_tv, requested_value;
Button btn_redeem;
private PatientWalletTransactionsAdapter transactionsAdapter;
SharedPreferences sharedPreferences;
/**
 * Type comes from the "Type" argument, is sent with the request and passed to the adapter, and the
 * exact value "CREDIT" shows the redeem button.
 */
String status = "", Type = "";

AppCompatActivity context;
SharedPreferences pref;
SharedPreferences.Editor edit;
/**
 * Read from the "user_id_signin" preference and sent as is; it is "" when that key was never
 * stored.
 */
private String userid;

/**
 * Mandatory empty constructor for the fragment manager to instantiate the
 * fragment (e.g. upon screen orientation changes).
 */
public pointsFragment() {
}

@SuppressWarnings("unused")

public static pointsFragment newInstance(String Type) {
    pointsFragment fragment = new pointsFragment();
    Bundle args = new Bundle();
    args.putString("Type", Type);
    fragment.setArguments(args);
    return fragment;
}

@Override
public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
        // newInstance stores no column count, so getInt falls back to 0 here; the mColumnCount <=
        // 1 check then still picks a single-column list.
        mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
    }


}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_points_list, container, false);


    Type = getArguments().getString("Type");
    // The host must be a PatientWalletActivity; any other host throws ClassCastException on this
    // cast.
    context = (PatientWalletActivity) getActivity();
    pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    edit = pref.edit();
    userid = pref.getString("user_id_signin", "");


    recyclerView = view.findViewById(R.id.list);
    // Vertical list by default; replaced below only when the inflated root is the RecyclerView
    // itself.
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

    // When the root view is the list itself, lay it out by column count
    if (view instanceof RecyclerView) {
        // Local variable that shadows the field context, used only for the layout managers in this
        // block.
        Context context = view.getContext();

        recyclerView = (RecyclerView) view;
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }

    }
    // showProgress needs this bar, so a fetch can only start after onCreateView; onResume always
    // comes after it.
    progressBar = view.findViewById(R.id.progressBar);
    return view;
}

/**
 * A pager reports page switches here rather than through onResume, so the data is refreshed on
 * every switch to this page, once the page is resumed; before that, the real onResume does it.
 */
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // isResumed keeps a page switch before the first resume from reaching the view lookups; the
    // real onResume covers that first time.
    if (isVisibleToUser && isResumed()) {
        onResume();
    }
}

@Override
public void onResume() {
    super.onResume();

    // Only the page the user can see looks up the views and fetches, so pages kept off screen by a
    // pager send no request.
    if (getUserVisibleHint()) {
        credit_tv = getActivity().findViewById(R.id.credit_tv);
        debit_tv = getActivity().findViewById(R.id.debit_tv);
        closed_tv = getActivity().findViewById(R.id.close_tv);
        requested_value = getActivity().findViewById(R.id.requested_value);
        btn_redeem = getActivity().findViewById(R.id.btn_redeem);

        // Exact, case-sensitive match: "CREDIT" shows the button and every other Type, "credit"
        // included, hides it.
        if (Type.equals("CREDIT")) {
            btn_redeem.setVisibility(View.VISIBLE);
        } else {
            btn_redeem.setVisibility(View.GONE);
        }
        getWalletDetailschm();
    }
}

/**
 * Blocks touches, then requests totals and history for this user and Type. Both callbacks do
 * nothing once the fragment has left its activity; otherwise they dismiss the progress before
 * doing anything else.
 */
private void getWalletDetailschm() {
    showProgress();
    if (Internet.checkConnection(getActivity())) {

        apiInterface = ApiUtils.getstockistorderinterface();

        // Sends the action name, the user id and the Type; with no signed-in user the id is "".
        Call<PatientWalletResponse> responseCall = apiInterface.getPatientWalletDetailschm(
                "getPatientWalletchm",
                userid,
                Type
        );
        responseCall.enqueue(new Callback<PatientWalletResponse>() {
            @Override
            public void onResponse(Call<PatientWalletResponse> call, Response<PatientWalletResponse> response) {
                if (!isAdded()) return;
                dismissProgress();
                // A non-2xx HTTP reply still dismisses the progress but shows nothing else and
                // leaves the old totals in place.
                if (response.isSuccessful()) {
                    PatientWalletResponse walletResponse = response.body();
                    walletInfos = walletResponse.getWalletInfo();
                    walletHistories = walletResponse.getWalletHistory();



                    // STATUS is a string in the body, separate from the HTTP code; anything but
                    // "200" shows the toast and leaves the old totals and list untouched.
                    if (walletResponse.getSTATUS().equals("200")) {

                        credit_tv.setText(walletInfos.getCREDITPOINTS());
                        debit_tv.setText(walletInfos.getDEBITPOINTS());
                        closed_tv.setText(walletInfos.getcLOSED_POINTS());
                        requested_value.setText(walletInfos.getrEQUESTED_POINTS());

                        if (walletHistories != null) {
                            // A new adapter on each refresh replaces the previous one rather than
                            // updating it.
                            transactionsAdapter = new PatientWalletTransactionsAdapter(getActivity(), walletHistories, Type);
                            recyclerView.setAdapter(transactionsAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<PatientWalletResponse> call, Throwable t) {
                if (!isAdded()) return;
                dismissProgress();
                Toast.makeText(getActivity(), "Failure in getting records!!", Toast.LENGTH_SHORT).show();
            }
        });

    } else {
        // showProgress already ran above, so this path must clear the touch block too, or the
        // screen would stay frozen.
        dismissProgress();
        Toast.makeText(getActivity(), "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();

    }
}

private void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    // The flag blocks touches on the whole activity window, other pages included, until
    // dismissProgress clears it.
    getActivity().getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    );

}

private void dismissProgress() {
    progressBar.setVisibility(View.GONE);
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

}
}
