/*
 * Shows the doctors linked to the stored ba_id in a vertical list fetched with Retrofit, with a
 * loading shimmer, pull-to-refresh and an empty-state panel. onCreateView reads the id from the
 * "zomed_pref" preferences, wires the views and calls getdoctorlist once, and each swipe calls it
 * again. getdoctorlist checks connectivity first and then sends the id with the
 * "get_ba_doctor_list" action. Depending on the status string in the response body, it either
 * fills the list through a new SelectDoctorAdapter or shows the empty panel with the add button,
 * which opens SelectCustomerType.
 */
package in.fenterio.chemist.BA.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.BA.activity.SelectCustomerType;
import in.fenterio.chemist.BA.adapters.SelectDoctorAdapter;
import in.fenterio.chemist.BA.models.DoctorNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDoctorFragment extends Fragment {
    View view;
    RecyclerView rv_selectdoctor;
    ApiInterface apiInterface;
    ImageView iv_stock;
    private String ba_id;
    private SharedPreferences sharedPreferences;
    FloatingActionButton fbadd;
    SelectDoctorAdapter Adapter;
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_emptylst;
    private TextView tv_emptylist;
    private ImageView iv_emptylist;
    /**
     * Replaced by the server's list on each "200" response, and that list is handed to the adapter
     * built for it.
     */
    ArrayList<DoctorNames.Data> docname=new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_doctor_fragment, container, false);

        sharedPreferences=getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        rv_selectdoctor = view.findViewById(R.id.rv_selectdoctor);
        fbadd = view.findViewById(R.id.fb_adddoc);
        // An absent key yields an empty string, and that empty id is still sent with the request.
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        rl_emptylst = view.findViewById(R.id.rl_emptylistdoc);
        tv_emptylist = view.findViewById(R.id.tv_docemptylist);
        iv_emptylist = view.findViewById(R.id.iv_docemptylist);
        swipeRefreshLayout = view.findViewById(R.id.swipe_doc);

        // The layout manager is set before the first load so the adapter attached in the callback
        // has one to lay out with.
        rv_selectdoctor.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        getdoctorlist();
        fbadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SelectCustomerType.class);
                getActivity().startActivity(intent);
            }
        });
        // A swipe reruns the whole load, so every successful refresh builds a fresh adapter
        // instead of updating the old one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdoctorlist();
            }
        });
        return view;
    }

    private void getdoctorlist() {
        // With no connection no request is made, and the offline panel is set up at once in the
        // else branch.
        if (Internet.checkConnection(getActivity())){
            // The API client is fetched again on every load rather than kept from onCreateView.
            apiInterface = ApiUtils.geturl();
            apiInterface.docnames(ba_id, "get_ba_doctor_list").enqueue(new Callback<DoctorNames>() {
                @Override
                public void onResponse(Call<DoctorNames> call, Response<DoctorNames> response) {
                    DoctorNames names=response.body();
                    // The refresh spinner is cleared for every HTTP response.
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.isSuccessful()) {
                        // This status is a string in the body, separate from the HTTP code. For
                        // example, HTTP 200 with status "401" takes the empty-list branch, and any
                        // status other than "200" or "401" leaves the views as they were.
                        if (names.getStatus().equals("200")) {

                            docname=names.getData();
                            Adapter=new SelectDoctorAdapter(getActivity(),docname);

                            shimmerFrameLayout.setVisibility(View.GONE);
                            iv_emptylist.setVisibility(View.GONE);
                            rv_selectdoctor.setVisibility(View.VISIBLE);
                            rl_emptylst.setVisibility(View.GONE);
                            rv_selectdoctor.setAdapter(Adapter);
                            // The add button is hidden whenever the list has been shown, and
                            // appears only in the "401" branch.
                            fbadd.hide();
                        }
                        else if (names.getStatus().equals("401")){
                            shimmerFrameLayout.setVisibility(View.GONE);
                            rv_selectdoctor.setVisibility(View.GONE);
                            rl_emptylst.setVisibility(View.VISIBLE);
                            iv_emptylist.setImageResource(R.drawable.listempty);
                            iv_emptylist.setVisibility(View.VISIBLE);
                            tv_emptylist.setVisibility(View.VISIBLE);
                            fbadd.show();
                        }
                    } else {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // The callback can arrive after the fragment has left its activity, so the
                        // toast is skipped when no context is attached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "wrong " + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<DoctorNames> call, Throwable t) {
                    // A transport or parsing failure leaves the list and the empty panel
                    // unchanged, so any earlier result stays on screen.
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "wrong " + t.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else {
            // The offline state shows the panel with the no_internet image, hides its text and
            // hides the add button so nothing can be added.
            Toast.makeText(getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            rv_selectdoctor.setVisibility(View.GONE);
            rl_emptylst.setVisibility(View.VISIBLE);
            iv_emptylist.setImageResource(R.drawable.no_internet);
            iv_emptylist.setVisibility(View.VISIBLE);
            tv_emptylist.setVisibility(View.GONE);
            fbadd.hide();
        }
    }
}
