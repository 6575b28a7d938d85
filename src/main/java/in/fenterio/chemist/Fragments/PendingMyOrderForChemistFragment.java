/*
 * Lists the chemist's pending orders and, while it is the visible tab, takes over the activity's
 * shared search toolbar. onCreateView takes the list from the arguments into the static
 * Stockist_pendingorder_fromchem and builds a static adapter over it. onResume, also called from
 * setUserVisibleHint when the tab becomes visible, looks up the toolbar views in the activity,
 * clears the sibling tabs' search flags and attaches click handlers. The text watcher filters the
 * adapter and is detached when the tab is hidden or its view is destroyed.
 */
package in.fenterio.chemist.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PendingRecycler_Adapter;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chemist's own pending orders, one row per order (PendingRecycler_Adapter with flag 4, so a
 * tap opens the chemist's pending-order screen). While it is the visible page it drives the shared
 * search toolbar to filter the rows by stockist.
 */
public class PendingMyOrderForChemistFragment extends Fragment {

    public static ProgressDialog progress;
    /**
     * True while this tab's search bar is open. onResume reads it to decide whether to keep
     * filtering or to reset the toolbar.
     */
    public static Boolean IsSearchon = false;
    /**
     * Static, so the pending-order screen can drop an order it has cancelled and refresh the list.
     */
    public static List<Stockist_response.getpendingstockistInfo> Stockist_pendingorder_fromchem = new ArrayList<>();
    /**
     * Static, so code outside this fragment can reach the adapter over the static list. It is set
     * only when there are orders to show.
     */
    public static PendingRecycler_Adapter pendingRecycler_adapter;

    Context context;
    String str_employee_id, key_ID = "pending";
    RecyclerView rv_pending_stockist;
    TextView msgDisplay;
    Toolbar toolbar, searchToolbar;
    ImageView searchstock, close, clear;
    EditText etsearch;

    public PendingMyOrderForChemistFragment() {
    }

    /**
     * Packs the list as Serializable, so the List passed must be a Serializable implementation
     * such as ArrayList; otherwise the cast throws.
     */
    public static PendingMyOrderForChemistFragment newInstance(List<Stockist_response.getpendingstockistInfo> arraylist, String str_employee_id, String key_ID) {
        PendingMyOrderForChemistFragment fragment = new PendingMyOrderForChemistFragment();
        Bundle args = new Bundle();
        args.putSerializable("pending details", (Serializable) arraylist);
        args.putString("Employee_id", str_employee_id);
        args.putString("key_ID", key_ID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        try {
            if (getArguments() != null) {
                // The static field now points at the argument's list. Any exception while reading
                // the arguments ends with the static list cleared.
                Stockist_pendingorder_fromchem = (List<Stockist_response.getpendingstockistInfo>) getArguments().getSerializable("pending details");
                str_employee_id = getArguments().getString("Employee_id");
                key_ID = getArguments().getString("key_ID");
            } else {
                Stockist_pendingorder_fromchem.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Stockist_pendingorder_fromchem.clear();
        }
        // A missing "pending details" entry yields null. An empty list takes its place so the size
        // check below works.
        if (Stockist_pendingorder_fromchem == null) {
            Stockist_pendingorder_fromchem = new ArrayList<>();
        }
        View rootView = inflater.inflate(R.layout.pending_myorder_fragment, container, false);
        progress = new ProgressDialog(context);
        rv_pending_stockist = rootView.findViewById(R.id.rv_spending_stoc);
        msgDisplay = rootView.findViewById(R.id.msgDisplay);
        // With no orders, only the empty message is shown and no adapter is attached.
        if (Stockist_pendingorder_fromchem.size() > 0) {
            msgDisplay.setVisibility(View.GONE);
            pendingRecycler_adapter = new PendingRecycler_Adapter(context, Stockist_pendingorder_fromchem, 4, key_ID, "Chemist");
            rv_pending_stockist.setHasFixedSize(true);
            rv_pending_stockist.setLayoutManager(new LinearLayoutManager(context));
            rv_pending_stockist.setAdapter(pendingRecycler_adapter);
        } else {
            msgDisplay.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gated on the pager's visibility hint, so the activity's search views are wired only
        // while this page counts as visible.
        if (getUserVisibleHint() && getActivity() != null) {
            // The sibling tabs' search flags are reset, so only this tab is treated as searching.
            ApprovedMyOrderForChemistFragment.IsSearchon = false;
            CancelMyOrderForChemistFragment.IsSearchon = false;
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            close = (ImageView) getActivity().findViewById(R.id.search_back);
            clear = (ImageView) getActivity().findViewById(R.id.search_clear);
            etsearch = (EditText) getActivity().findViewById(R.id.search_view);
            // These views belong to the hosting activity. If any one is missing, the tab skips
            // search wiring instead of failing.
            if (toolbar == null || searchToolbar == null || searchstock == null || close == null || clear == null || etsearch == null) {
                return;
            }
            searchstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                    etsearch.setHint("Search Stockist");
                    // Removing before adding keeps a single watcher even after repeated taps.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etsearch.setText("");
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    searchToolbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    IsSearchon = false;
                    HideKeyBoard(getActivity());
                }
            });
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etsearch.setText("");
                }
            });
            // The watcher is attached again only if search was open on this tab. Otherwise the
            // text is cleared while detached and the normal toolbar is restored, so text typed for
            // another tab does not filter this one.
            etsearch.removeTextChangedListener(filterTextWatcher);
            if (IsSearchon) {
                etsearch.addTextChangedListener(filterTextWatcher);
            } else {
                etsearch.setText("");
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Becoming visible while already resumed runs onResume again to claim the toolbar. Being
        // hidden detaches the watcher, so typing no longer filters this list.
        if (visible && isResumed()) {
            onResume();
        } else if (!visible && etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
    }

    @Override
    public void onDestroyView() {
        // The EditText lives in the activity and outlives this view, so the watcher is detached
        // here.
        if (etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
        super.onDestroyView();
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Sets PendingMyOrderFragment.FilterType to "Others" before each filter. Exceptions, such
        // as a null adapter when no orders were shown, are caught and logged.
        public void afterTextChanged(Editable s) {
            try {
                PendingMyOrderFragment.FilterType = "Others";
                pendingRecycler_adapter.getFilter().filter(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Hides the soft keyboard using the window token of the activity's root decor view, whichever
     * view holds focus.
     */
    public static void HideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().getDecorView().getRootView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
