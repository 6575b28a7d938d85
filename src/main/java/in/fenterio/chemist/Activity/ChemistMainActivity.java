/*
 * Holds the dashboard and search pages in one container and keeps the shared toolbars and badges
 * in step with them. Going from the dashboard to the search page adds a back-stack entry. The
 * back-stack listener treats an empty stack as "dashboard showing": it hides the back button,
 * resets the search bar and recounts. Cart and notification counts are read from the local
 * database by showCounts. That method runs at start, on each bell tap, on matching broadcasts and
 * on each return to the dashboard. A new intent carrying the search extra pushes the search page
 * unless it is already on top.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.R;

/**
 * The chemist's home. It hosts the dashboard page (ChemistdashboardActivity) in flContainer and,
 * on top of it, the product search page (SearchChemistActivity); both pages share the search
 * toolbars, the cart badge and the back-to-dashboard button of this screen. Started with the
 * extra "page" = "search" it opens on the search page.
 */
public class ChemistMainActivity extends AppCompatActivity {

    /**
     * Callers put EXTRA_PAGE = PAGE_SEARCH in the intent to open on the search page; any other
     * value or no extra opens on the dashboard.
     */
    public static final String EXTRA_PAGE = "page";
    public static final String PAGE_SEARCH = "search";

    /**
     * These are static, so there is one dialog and one badge per process. Each onCreate replaces
     * them with the views of the newest instance.
     */
    public static ProgressDialog progress;
    public static TextView Addtocartbadge;

    Context context;
    SharedPreferences pref;
    Toolbar searchToolbar, searchinputToolbar;
    AutoCompleteTextView etsearch, searchclick;
    EditText edittextsearch;
    ImageView clear, backsearch, backdashboard;
    TextView notificationbadge;

    // A push stored in tbl_user asks the chemist's home pages (in.recieved.notification) to recount.
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcasts on the same action are ignored; only this extra value triggers a
            // recount.
            if ("isgetnotifall".equals(intent.getStringExtra("IS_PRODUCTAVAILABLE"))) {
                showCounts();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemist_main);
        context = this;
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        // The database is initialised here because showCounts opens it a few lines below.
        DBAdapter.init(this);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCanceledOnTouchOutside(false);

        searchToolbar = (Toolbar) findViewById(R.id.searchtoolbarclick);
        searchinputToolbar = (Toolbar) findViewById(R.id.searchtoolbar);
        searchclick = (AutoCompleteTextView) findViewById(R.id.searchauto);
        etsearch = (AutoCompleteTextView) findViewById(R.id.search_view);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        clear = (ImageView) findViewById(R.id.search_clear);
        backsearch = (ImageView) findViewById(R.id.search_back);
        backdashboard = (ImageView) findViewById(R.id.backdashboard);
        Addtocartbadge = (TextView) findViewById(R.id.cart_badgecart);
        notificationbadge = (TextView) findViewById(R.id.noti_badge);
        showCounts();
        // The bell opens the notifications, recounted on each tap as the order tracker's bell does.
        findViewById(R.id.ltnotif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCounts();
                // This relies on the showCounts call just before it: GONE means this user has no
                // rows in tbl_user.
                if (notificationbadge.getVisibility() == View.GONE) {
                    Toast.makeText(context, "No notification AVailable", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent(context, Notification_Fragment_Activity.class), 1);
                }
            }
        });
        IntentFilter notificationFilter = new IntentFilter(SearchChemistActivity.ACTION_SYNC_FINISHED_Search);
        notificationFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Because the receiver is not exported, only broadcasts sent from inside the app reach it.
        // It is unregistered in onDestroy to match this registration.
        ContextCompat.registerReceiver(this, notificationReceiver, notificationFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        searchclick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP acts, and returning true consumes every touch. The tap-only field
                // therefore never takes focus or opens a keyboard itself; typing happens in
                // etsearch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Product search runs on the search page, so the dashboard hands over to it.
                    if (!(getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof SearchChemistActivity)) {
                        // The guard stops each tap from stacking another search page on top of an
                        // existing one.
                        showSearchPage();
                    }
                    // This runs at once, although the fragment transaction is committed
                    // asynchronously and appears a moment later.
                    openSearchInput();
                }
                return true;
            }
        });

        backdashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. For example,
                // dashboard → search returns to the dashboard in one step.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means the dashboard is back in the container, whether reached by
                // the back key or by backdashboard.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    backdashboard.setVisibility(View.GONE);
                    closeSearchInput();
                    showCounts();
                }
            }
        });

        // This runs only on first creation. After recreation the fragment manager restores the
        // pages itself, so replacing them here would discard the restored ones.
        if (savedInstanceState == null) {
            ChemistdashboardActivity dashboard = new ChemistdashboardActivity(searchToolbar, etsearch, context,
                    clear, backsearch, searchclick, searchinputToolbar, edittextsearch);
            Bundle args = new Bundle();
            // The dashboard receives "Version " followed by versionName, or just "Version " when
            // getVersionName fails.
            args.putString("versioncodefragment", "Version " + getVersionName());
            dashboard.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, dashboard).commit();
            // The search page goes on after the dashboard, so back from it lands on the dashboard.
            if (PAGE_SEARCH.equals(getIntent().getStringExtra(EXTRA_PAGE))) {
                showSearchPage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that later getIntent calls see the latest extras.
        setIntent(intent);
        // The search page is pushed only when it is not already in the container, so repeated
        // intents do not pile up search pages.
        if (PAGE_SEARCH.equals(intent.getStringExtra(EXTRA_PAGE))
                && !(getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof SearchChemistActivity)) {
            showSearchPage();
        }
    }

    /**
     * Puts the product search page over the dashboard; back returns to the dashboard.
     */
    public void showSearchPage() {
        Fragment search = new SearchChemistActivity();
        // addToBackStack raises the entry count to 1. Popping it brings the count back to 0, which
        // the back-stack listener in onCreate reacts to.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, search)
                .addToBackStack(null)
                .commit();
    }

    private void openSearchInput() {
        // Swaps the tap-only bar for the input bar and moves focus to etsearch. searchclick is
        // made non-focusable so it cannot take the focus back.
        searchToolbar.setVisibility(View.GONE);
        searchinputToolbar.setVisibility(View.VISIBLE);
        searchclick.setFocusableInTouchMode(false);
        searchclick.clearFocus();
        etsearch.setFocusableInTouchMode(true);
        etsearch.requestFocus();
    }

    private void closeSearchInput() {
        // The query is cleared so the next opening starts empty, and the tap-only bar is restored.
        etsearch.setText("");
        searchinputToolbar.setVisibility(View.GONE);
        searchToolbar.setVisibility(View.VISIBLE);
        etsearch.setFocusableInTouchMode(false);
        etsearch.clearFocus();
    }

    // Cart lines and notifications stored for the signed-in user.
    private void showCounts() {
        String userId = pref.getString("user_id_signin", "");
        SQLiteDatabase db = DBAdapter.open();
        // DISTINCT * collapses rows that are identical in every column, so the badge counts
        // distinct cart lines rather than quantities.
        Cursor cart = db.rawQuery(" select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;", new String[]{userId});
        int cartCount = cart.getCount();
        cart.close();
        // A count of zero hides the badge; its text is still updated.
        Addtocartbadge.setVisibility(cartCount == 0 ? View.GONE : View.VISIBLE);
        Addtocartbadge.setText(String.valueOf(cartCount));
        Cursor notifications = db.rawQuery(" select * from tbl_user where session_id=?;", new String[]{userId});
        int notificationCount = notifications.getCount();
        notifications.close();
        notificationbadge.setVisibility(notificationCount == 0 ? View.GONE : View.VISIBLE);
        notificationbadge.setText(String.valueOf(notificationCount));
    }

    /**
     * The dashboard asks for the contacts permission (request 79) before opening the invite
     * screen; once granted the invite screen opens, and it closes this screen's dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that returns an empty grantResults array, or that is denied, does nothing.
        if (requestCode == 79) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progress.show();
                startActivity(new Intent(context, SendInvite.class));
            }
        }
    }

    /**
     * Lookup errors are caught, and an empty string is returned instead.
     */
    private String getVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
