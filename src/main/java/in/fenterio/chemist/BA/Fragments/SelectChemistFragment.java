/*
 * Lists the chemists for the ba_id saved in "zomed_pref", loaded through Retrofit into a
 * RecyclerView, with a shimmer placeholder shown while loading. getChemistList is the one loader,
 * called from onCreateView and from pull-to-refresh. A "200" reply installs a new
 * SelectChemistAdapter and hides the add button. A "401" shows an empty-list image together with
 * the add button, which opens SelectCustomerType. HTTP errors, request failures and the offline
 * case each stop the spinner and the placeholder and show a toast.
 */
package in.fenterio.chemist.BA.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.BA.activity.SelectCustomerType;
import in.fenterio.chemist.BA.adapters.SelectChemistAdapter;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.ChemistNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectChemistFragment extends Fragment {
    private View view;
    AppCompatActivity activity;
    private RecyclerView rv_chemistnames;
    private RelativeLayout rlchememptylist;
    private ImageView iv_emptylist;
    private TextView tv_emptylist;
    private FloatingActionButton addchme;
    SwipeRefreshLayout swipeRefreshLayout;
    private SelectChemistAdapter selectChemistAdapter;
    ArrayList<ChemistNames.Datum> chemistNames = new ArrayList<>();
    ApiInterface apiInterface;
    DBAdapter db;
    private String ba_id = "";
    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    ShimmerFrameLayout shimmerFrameLayout;
    Button btnyes, btnno;
    private Dialog success_dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_chemist_fragment, container, false);
        rv_chemistnames = view.findViewById(R.id.rv_chemistnames);
        rlchememptylist = view.findViewById(R.id.rl_chememptylist);
        addchme = view.findViewById(R.id.fb_addchem);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_chemistnames.setLayoutManager(linearLayoutManager);
        // An adapter over the empty list is attached at once, so the RecyclerView has one before
        // the first reply; a "200" reply replaces it.
        selectChemistAdapter = new SelectChemistAdapter(getActivity(), chemistNames);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        rv_chemistnames.setAdapter(selectChemistAdapter);
        sharedPreferences = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        swipeRefreshLayout = view.findViewById(R.id.swipe_chem);
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        tv_emptylist = view.findViewById(R.id.tv_chememptylist);
        iv_emptylist = view.findViewById(R.id.iv_chememptylist);
        getChemistList();

        addchme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the customer-type screen from the host activity. The list is not reloaded
                // on return, since onResume only restarts the shimmer.
                Intent intent = new Intent(getActivity(), SelectCustomerType.class);
                getActivity().startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This handler does not set the spinner itself, because SwipeRefreshLayout already
                // shows it for a pull gesture; each reply path turns it off.
                getChemistList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation runs only while the fragment is resumed, matching the stop in onPause.
        shimmerFrameLayout.startShimmer();
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }

    private void getChemistList() {

        if (Internet.checkConnection(getActivity())) {

            // A fresh ApiInterface is obtained on each online load, so apiInterface stays null
            // until the first one.
            apiInterface = ApiUtils.geturl();
            Call<ChemistNames> chemnamecall = apiInterface.chemnames(ba_id, "get_ba_chemist_list");
            chemnamecall.enqueue(new Callback<ChemistNames>() {
                @Override
                public void onResponse(Call<ChemistNames> call, Response<ChemistNames> response) {
                    if (response.isSuccessful()) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ChemistNames chemistNamesresp = response.body();
                        try {
                            // The status is a string in the body. "200" swaps in a new adapter
                            // over the returned list and hides the add button. "401" shows the
                            // listempty image and offers the add button. Any other value leaves
                            // the views as they were.
                            if (chemistNamesresp.getStatus().equals("200")) {

                                chemistNames = chemistNamesresp.getData();
                                selectChemistAdapter = new SelectChemistAdapter(getActivity(), chemistNames);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                rv_chemistnames.setVisibility(View.VISIBLE);
                                iv_emptylist.setVisibility(View.GONE);
                                rlchememptylist.setVisibility(View.GONE);
                                rv_chemistnames.setAdapter(selectChemistAdapter);
                                addchme.hide();
                            } else if (chemistNamesresp.getStatus().equals("401")) {
                                rv_chemistnames.setVisibility(View.GONE);
                                rlchememptylist.setVisibility(View.VISIBLE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                iv_emptylist.setImageResource(R.drawable.listempty);
                                iv_emptylist.setVisibility(View.VISIBLE);
                                tv_emptylist.setVisibility(View.VISIBLE);
                                addchme.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Non-2xx reply: the HTTP code is shown in the toast, and the list and
                        // empty state are left as they were.
                        swipeRefreshLayout.setRefreshing(false);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "wrong " + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChemistNames> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "wrong " + t.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            // Offline: the no_internet image replaces the list without the empty-list text, and
            // the add button is hidden. Nothing is retried until the next pull.
            Toast.makeText(getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            rv_chemistnames.setVisibility(View.GONE);
            rlchememptylist.setVisibility(View.VISIBLE);
            iv_emptylist.setImageResource(R.drawable.no_internet);
            iv_emptylist.setVisibility(View.VISIBLE);
            tv_emptylist.setVisibility(View.GONE);
            addchme.hide();

        }
    }


}
