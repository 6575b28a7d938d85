/*
 * Lists entries from a serializable list passed in the intent, through a filterable
 * SearchChemistStockistAdapter in a ListView. Two toolbars share the top of the screen. The main
 * toolbar's search item hides it and reveals a separate search toolbar, whose SearchView feeds
 * each text change to the adapter's filter. Collapsing the search item or pressing the search
 * toolbar's navigation icon reverses this. The title depends on the stored user_type, and act,
 * lvSearchStockists and progress are static, so they point at the most recently created instance.
 */
package in.fenterio.chemist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.SearchChemistStockistAdapter;
import in.fenterio.chemist.Model.SearchStockist;

import java.lang.reflect.Field;
import java.util.List;

public class stockistlistActivity extends AppCompatActivity {
    public static AppCompatActivity act;
    public static ListView lvSearchStockists;
    public static RecyclerView mRecyclerView;
    public static LinearLayoutManager mLayoutManager;
    public static ProgressDialog progress;
    String broadcastresp = "", coupanOffer = "";
    SharedPreferences.Editor edit;
    SharedPreferences pref;

    List<SearchStockist.SearchStockByProd> lst_availablestock;
    TextView tvMedInName;
    SearchChemistStockistAdapter adapterSearchStockist;
    String potentialrewardpoint = "";
    List<SearchStockist.SelectedSchemeupdate> lst_schemeupdate;
    AutoCompleteTextView etSearchChemist;
    Context ctx;
    LinearLayout etbackbutton;
    Toolbar toolbar;
    Toolbar searchtollbar;
    MenuItem item_search;
    Button proceed;
    Menu search_menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_stockistlist);
        ctx = this;
        act = this;
        lvSearchStockists = (ListView) findViewById(R.id.list_stockist);
        etbackbutton = (LinearLayout) findViewById(R.id.ltbackbutton);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        tvMedInName = (TextView) findViewById(R.id.tvMedInName);
        new LinearLayoutManager(this);
        progress = new ProgressDialog(ctx);
        tvMedInName.setTextColor(Color.parseColor("#ffffff"));
        pref = ctx.getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        // Chemist gives the stockist title and Stockist the super-stockist title; any other or
        // missing user_type keeps the title from the layout.
        if (pref.getString("user_type", "").equals("Chemist")) {
            tvMedInName.setText("List of Stockist");
        } else if (pref.getString("user_type", "").equals("Stockist")) {
            tvMedInName.setText("List of Super Stockist");
        }
        // Without extras, the two lists stay null and coupanOffer stays empty; with extras, any
        // missing key reads as null and is handed to the adapter that way.
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the sender must store Lists of exactly these element types, or a
            // ClassCastException surfaces only when elements are read.
            lst_availablestock = (List<SearchStockist.SearchStockByProd>) getIntent().getSerializableExtra("lst_srchstock");
            lst_schemeupdate = (List<SearchStockist.SelectedSchemeupdate>) getIntent().getSerializableExtra("lst_schemeupdate");
            potentialrewardpoint = getIntent().getStringExtra("potentialrewardpoint");
            coupanOffer = getIntent().getStringExtra("Coupnaofferkey");

        }

        // Built once; later searches narrow what it shows through its filter instead of creating a
        // new adapter.
        adapterSearchStockist = new SearchChemistStockistAdapter(ctx, lst_availablestock, coupanOffer, lst_schemeupdate, potentialrewardpoint);
        lvSearchStockists.setAdapter(adapterSearchStockist);
        adapterSearchStockist.notifyDataSetChanged();

        // Must run after setContentView, since it looks searchtoolbar up in the layout, and before
        // the search action is used, since it sets item_search.
        setSearchtollbar();
        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    public void setSearchtollbar() {
        searchtollbar = (Toolbar) findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            // The search toolbar carries its own menu, separate from the action-bar menu inflated
            // in onCreateOptionsMenu; search_menu is kept for initSearchView.
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewAnimationUtils exists from Lollipop on; older versions just hide the
                    // toolbar. In both cases the main toolbar returns immediately.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);    // find the search item in the toolbar
            // Returning true lets the item expand and collapse; collapsing hides the search
            // toolbar the same way the navigation icon does.
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    return true;
                }

                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });
            initSearchView();
        } else
            Log.d("toolbar", "setSearchtollbar: NULL");
    }

    /**
     * Animates a circle centred on an action-button slot near the right edge. Take a 1000 px wide
     * view, a 100 px minimum action width and an 80 px overflow width. posFromRight 1 subtracts
     * 100 minus 50, giving 950, and the overflow subtracts 80, giving 870. That 870 is both the
     * centre x and the full radius, with cy at half the height.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(viewID);
        int width = myView.getWidth();
        // Precedence groups this as posFromRight times the button width, minus half a button
        // width, so the centre lands mid-button.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        // Showing grows the radius from 0 to width; hiding shrinks it from width to 0.
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding changes visibility at the end; showing makes the view visible before
                // the animation starts, so the growing circle can be seen.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_search is handled here; every other item goes to the superclass.
        int id = item.getItemId(); // Handle item selection
        switch (id) {
            case R.id.action_search:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                } else
                    searchtollbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                // Expanding the item opens its SearchView; a later collapse triggers the listener
                // set in setSearchtollbar, which hides the search toolbar again.
                MenuItemCompat.expandActionView(item_search);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initSearchView() {
        // Relies on search_menu having been set by setSearchtollbar, its only caller.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(search_menu.findItem(R.id.action_filter_search));
        searchView.setSubmitButtonEnabled(false);
        // search_close_btn and search_src_text are the appcompat SearchView's own child ids, used
        // here to restyle the close icon and the text field.
        ImageView close = ((ImageView) searchView.findViewById(R.id.search_close_btn));
        close.setImageResource(R.drawable.ic_close_black_24dp);
        EditText searchtextview = (EditText) searchView.findViewById(R.id.search_src_text);
        searchtextview.setHint("Search Products");
        searchtextview.setHintTextColor(Color.DKGRAY);
        searchtextview.setTextColor(getResources().getColor(R.color.colorPrimary));

        AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Sets TextView's private cursor drawable field by reflection; if the field is absent
            // or reflective access is blocked, the exception is printed and the default cursor
            // stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.search_cursor); // custom cursor drawable for the search field
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView carry out its default submit handling after
                // focus is cleared; the list already reflects the query from onQueryTextChange.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the text to empty, filters again; Filter does
                // the work on a background thread and publishes the results to the adapter later.
                adapterSearchStockist.getFilter().filter(newText);
                return true;
            }

            public void callSearch(String query) {
                Log.i("query", "" + query);
            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
