/*
 * Reporting screen that inflates a layout holding a RecyclerView and a floating action button.
 * Tapping the button opens a bottom sheet that is built once and reused on later taps. The bottom
 * sheet is the only state kept between taps, and onDestroy dismisses and drops it. connected_list
 * sets up the RecyclerView with a linear layout manager and the adapter held in mRecycleview.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.R;

public class Salesperson_ReportingFragment  extends Fragment {

    private RecyclerView.Adapter mRecycleview;
    RecyclerView recycler_view;
    ProgressDialog progress;
    Context context;
    View rootview;
    BottomSheetDialog bottom_dialog;
    FloatingActionButton fab;

    public Salesperson_ReportingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.salesperson_reportinglayout, container, false);
        // The activity is used rather than the application context because the bottom sheet dialog
        // built from it needs a context with a window.
        context = getActivity();

        recycler_view = (RecyclerView) rootview.findViewById(R.id.rv_chemlist);

        fab = (FloatingActionButton) rootview.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDalogue();
            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismissed before the fragment goes away so a showing dialog is not left attached to the
        // activity window; nulling it makes a later openDalogue build a new one.
        if (bottom_dialog != null) {
            bottom_dialog.dismiss();
            bottom_dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Must run after onCreateView, since recycler_view is only assigned there. Nested scrolling is
     * turned off so the list does not take part in nested scrolling with its parent.
     */
    public void connected_list() {
        recycler_view.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(mLayoutManager);
        // specify an adapter
        recycler_view.setAdapter(mRecycleview);
        recycler_view.setNestedScrollingEnabled(false);
    }

    /**
     * Indeterminate and not cancelable, so the spinner stays until code dismisses progress.
     */
    private void showProgressDialog() {
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMax(100);
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        progress.show();

    }

    /**
     * The sheet is made on the first tap and shown again on later ones: it hosts the chemist form
     * (salespersbookactivity), which its activity keeps.
     */
    private void openDalogue(){
        // Relies on context having been set in onCreateView.
        if (bottom_dialog == null) {
            bottom_dialog = new BottomSheetDialog(context);
            bottom_dialog.setContentView(R.layout.bottomsheet_layout);
        }

        bottom_dialog.show();
    }

}
