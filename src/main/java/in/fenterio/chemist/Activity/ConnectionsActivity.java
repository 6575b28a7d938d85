/*
 * Loads the signed-in user's partner list from the server, keeps only entries whose status is
 * CONNECTED, and shows them in a RecyclerView through ConnectionsAdapter. The user id comes from
 * the zomed_pref preferences, and a static spinner dialog covers the request. A search view in the
 * action bar passes each query to the adapter's filter once the adapter exists. onDestroy
 * dismisses the dialog and clears the field, which the response callbacks check before touching
 * it.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.ConnectionsAdapter;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectionsActivity extends AppCompatActivity {
    private RecyclerView rv_connections;
    private ImageView backiv;
    private Toolbar toolbarsend;
    /**
     * Static and cleared in onDestroy, so code that uses it must allow for null.
     */
    public static  ProgressDialog progress;
    private SharedPreferences pref;
    String useridtosave= "";
    private ApiInterface apiInterface;
    ConnectionsAdapter connectionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connections);
        apiInterface= ApiUtils.getstockistorderinterface();
        pref = getSharedPreferences("zomed_pref",MODE_PRIVATE);
        // Falls back to an empty id when no sign-in id has been stored.
        useridtosave=pref.getString("user_id_signin","");
        backiv = (ImageView)findViewById(R.id.backiv);
        toolbarsend = (Toolbar) findViewById(R.id.toolbarsend);
        setSupportActionBar(toolbarsend);

       rv_connections = (RecyclerView)findViewById(R.id.rv_connections);
        progress=  new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // Touches outside do not close the spinner, so the screen stays covered until the request
        // answers.
        progress.setCanceledOnTouchOutside(false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_connections.setLayoutManager(linearLayoutManager);

        // The first argument is sent as the request's action name.
        getChemistDashboardData("stockiestLogin",useridtosave);
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


    }
    /**
     * Shows the spinner, requests the partner list, and on a "200" status binds a new adapter
     * holding only the connected entries; any other status shows a toast.
     */
    public void getChemistDashboardData(String stockiestLogin, String user_id) {
        progress.show();
        Call<Sign_in_stockist> call = apiInterface.getChemList(stockiestLogin, user_id);
        call.enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                // The null check covers a response arriving after onDestroy has cleared the
                // dialog.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful())
                {

                    try {
                        Sign_in_stockist sign_in_stockist = response.body();
                        // Compared exactly, so a status with other text around "200" counts as no
                        // connection.
                        if (sign_in_stockist.getStatus().equals("200")) {
                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = sign_in_stockist.getLst_chemistinfo();
                            // the answer also holds requested and suggested partners: only the connected ones are listed
                            for (int i = lst_chemistinfo.size() - 1; i >= 0; i--) {
                                if (!"CONNECTED".equals(lst_chemistinfo.get(i).getCON_STATUS())) lst_chemistinfo.remove(i);
                            }
                            connectionsAdapter = new ConnectionsAdapter(ConnectionsActivity.this,lst_chemistinfo);
                            rv_connections.setAdapter(connectionsAdapter);
                        }
                        else {
                            Toast.makeText(ConnectionsActivity.this,"No Connection Found",Toast.LENGTH_SHORT).show();
                        }
                        }
                     catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                // A network failure is logged and the spinner closed; the list stays empty and no
                // message is shown.
                Log.e("failure", t.toString());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window, and
        // setting it to null makes late callbacks skip it.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.new_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.actionnewsearch);
        // The search widget is the action view of the menu item, which the inflated menu must
        // declare.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Submitting and typing both run the same filter; returning false leaves the default
        // handling of the search view in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter exists only once the connection list has loaded
                if (connectionsAdapter != null) {
                    connectionsAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (connectionsAdapter != null) {
                    connectionsAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // A press on this id is reported as handled without doing anything else.
       if (item.getItemId() == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
