/*
 * Lists the chemist connections stored in shared preferences and lets the activity's search
 * toolbar filter that list. onCreateView parses the saved JSON into lst_chemistinfo and hands it
 * to ConnectionsAdapter. While the page is visible, onResume binds the activity's toolbar, search
 * field and buttons to this page. Each text change in the search field goes to the adapter's
 * filter, and the search bar opens and closes with a circular reveal. The static IsSearchon flag
 * records whether the search bar was left open, and the broadcast receiver is tied to the view's
 * lifetime.
 */
package in.fenterio.chemist.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import in.fenterio.chemist.Adapters.ConnectionsAdapter;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OwnerForChemistMyConnectionFragment extends Fragment {
    FragmentManager fms;
    SharedPreferences pref;
    ArrayList<String> alName;
    ArrayList<String> alStatus;
    ArrayList<String> alSpec;
    ImageView searchstock;
    Toolbar toolbar, searchToolbar;
    Context context;
    ImageView close;
    EditText etsearch;
    ImageView clear;
    /**
     * Static, so every instance shares it; onResume reads it to decide whether to collapse the
     * search bar.
     */
    public static Boolean IsSearchon = false;
    ArrayList<String> alNameSuggested;
    String useridtosave = "";
    private Toolbar toolbarsend;
    /**
     * Static, so each new view replaces the dialog held for all instances.
     */
    public static ProgressDialog progress;
    ConnectionsAdapter connectionsAdapter;
    private in.fenterio.chemist.Adapters.ConnectedOwnerForChemistMyConnectionsAdapter connectedForChemistAdapter;
    /**
     * Action the receiver is registered for; the filter also requires CATEGORY_DEFAULT.
     */
    public static final String ACTION_SYNC_FINISHED_POST = "in.globalspace.android.SyncFinishedpost";
    ListView lvSuggestedForChemist, lvConnectedForChemist;
    private RecyclerView rv_connections;

    /**
     * Starts empty, so the adapter gets an empty list when nothing is stored or the stored JSON
     * fails to parse.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo=new ArrayList<>();

    public OwnerForChemistMyConnectionFragment(FragmentManager fm) {
        fms = fm;

    }

    public OwnerForChemistMyConnectionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        View view = inflater.inflate(R.layout.owner_for_chemist_myconnections_fragment, container, false);

        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_POST);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered as not exported, so only this app's broadcasts reach it. This call is paired
        // with the unregister in onDestroyView, which keeps one registration per view.
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        rv_connections=view.findViewById(R.id.rv_connections);


        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rv_connections.setLayoutManager(layoutManager);


        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Reads the JSON list stored under lst_chemistdata; the empty default skips parsing
        // entirely.
        String jsonchmistdata=pref.getString("lst_chemistdata","");

        try {
            if(!jsonchmistdata.isEmpty())
            {
                lst_chemistinfo.clear();
                Type lst_chemistdatatype = new TypeToken<List<Sign_in_stockist.Chemistinfo>>() {}.getType();
                List<Sign_in_stockist.Chemistinfo> lst_chmst_data = new Gson().fromJson(jsonchmistdata, lst_chemistdatatype);
                // A null or empty parse leaves the cleared list in place. Otherwise the field is
                // replaced by the parsed list object itself.
                if(lst_chmst_data!=null && lst_chmst_data.size()>0)
                {
                    lst_chemistinfo=lst_chmst_data;
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        // The cast requires the host to be an AppCompatActivity, or a ClassCastException is thrown
        // here.
        connectionsAdapter = new ConnectionsAdapter((AppCompatActivity) context, lst_chemistinfo);
        rv_connections.setAdapter(connectionsAdapter);




        return view;

    }


    /**
     * When a pager page becomes visible, onResume is run again so the shared toolbar is wired to
     * this page, once the page is resumed; before that, the real onResume does it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            this.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pages share one activity toolbar, so only the visible page wires it. Listeners set
        // here replace those of whichever page wired it last.
        if (getUserVisibleHint()) {
            // Clears the sibling pages' static search flags, so none of them treats its search bar
            // as still open when it is shown next.
            CancelMyOrderForChemistFragment.IsSearchon = false;
            PendingMyOrderForChemistFragment.IsSearchon = false;
            ApprovedMyOrderForChemistFragment.IsSearchon = false;

            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            close = (ImageView) getActivity().findViewById(R.id.search_back);
            clear = (ImageView) getActivity().findViewById(R.id.search_clear);
            etsearch = (EditText) getActivity().findViewById(R.id.search_view);

            searchstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                    etsearch.setHint("Search Stockist");
                    // Removing before adding keeps exactly one watcher on the field, however often
                    // the search icon is tapped.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    // Lets a later onResume keep the search bar open instead of collapsing it.
                    IsSearchon = true;

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etsearch.setText("");
                    circleReveal(R.id.searchtoolbar, 1, true, false);
                    searchToolbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    IsSearchon = false;
                    // Hides the keyboard after closing, since the field that had focus is going
                    // away.
                    HideKeyBoard(getActivity());
                }
            });

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etsearch.setText("");
                }
            });

            // With no search open, the field is cleared and the search bar collapsed, so the page
            // starts with the normal toolbar.
            if (!IsSearchon) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because etsearch is only assigned once onResume has run while the
        // page was visible.
        if (etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                // Filtering runs through the adapter's Filter; any exception is logged and the
                // list is left as it was.
                connectionsAdapter.getFilter().filter(s);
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
     * Uses the window's root view token, so the keyboard is hidden whichever view has focus.
     * HIDE_NOT_ALWAYS leaves it up if it was shown with SHOW_FORCED.
     */
    public static void HideKeyBoard(Activity activity) {          //this is for hide keyboard
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().getDecorView().getRootView();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void ShowKeyBoard(Activity activity) {          //this is for hide keyboard
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().getDecorView().getRootView();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

        }
    };


    @SuppressLint("NewApi")
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {

            final View myView = getActivity().findViewById(viewID);

            int width = myView.getWidth();

            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

            int cx = width;
            int cy = myView.getHeight() / 2;


            Animator anim;
            // The centre offset also serves as the full radius: showing grows the circle from 0 to
            // it, and hiding shrinks it back to 0.
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
            else
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

            // The reveal lasts 220 ms.
            anim.setDuration((long) 220);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a hide ends with GONE; a show already set VISIBLE before the animation
                    // starts.
                    if (!isShow) {
                        super.onAnimationEnd(animation);
                        myView.setVisibility(View.GONE);
                    }
                }
            });

            // make the view visible and start the animation
            if (isShow)
                myView.setVisibility(View.VISIBLE);

            // start the animation
            anim.start();


        }
    }
}
