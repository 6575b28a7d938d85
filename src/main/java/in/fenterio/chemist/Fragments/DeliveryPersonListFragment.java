/*
 * Loads from the server the delivery persons mapped to the signed-in user and lists them in a
 * vertical RecyclerView. onCreateView inflates the layout and calls setComponents, which builds
 * the list, the API client, the preferences and the spinner. It then starts getDeliveredData at
 * once, and that request's callback either sets the adapter or shows a message.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.DeliveryPersonListAdapter;
import in.fenterio.chemist.Model.DeliveryResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryPersonListFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private SharedPreferences sPref;
    private ProgressDialog progress;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_delivery_peron_list, container, false);
        setComponents();
        return view;
    }

    private void setComponents() {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        apiInterface = ApiUtils.getstockistorderinterface();
        sPref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // The signed-in user id is sent as the mapped stockist id; an empty string is sent if none
        // is stored.
        getDeliveredData("getDelivererStockist", sPref.getString("user_id_signin", ""));
    }

    /**
     * Uses progress, apiInterface and recyclerView, so setComponents must run first. Without a
     * connection it only shows a toast: no request is made and no spinner is shown.
     */
    public void getDeliveredData(String action, String stockistmapped_id) {
        if (Internet.checkConnection(getActivity())) {
            progress.show();
            apiInterface.getDeliveryPersonList(action, stockistmapped_id).enqueue(new Callback<DeliveryResponse>() {
                @Override
                public void onResponse(Call<DeliveryResponse> call, Response<DeliveryResponse> response) {
                    progress.dismiss();
                    // Once the spinner is dismissed, the callback stops if the fragment is no
                    // longer attached, so no adapter or toast is built on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // A 2xx response with status "200" sets a new adapter over the returned
                        // list; any other status shows the server's own error message.
                        if (response.body().getStatus().equals("200")) {
                            DeliveryPersonListAdapter deliveryPersonListAdapter = new DeliveryPersonListAdapter(getActivity(), response.body().getDeliveryPersonList());
                            recyclerView.setAdapter(deliveryPersonListAdapter);
                        } else {
                            Toast.makeText(getActivity(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DeliveryResponse> call, Throwable t) {
                    progress.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
