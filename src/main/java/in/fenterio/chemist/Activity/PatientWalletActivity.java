/*
 * Shows a patient wallet screen where four tappable rows each swap a pointsFragment into one
 * container, keyed by the word CREDIT, REQUESTED, DEBIT or CLOSED, with CREDIT shown on open. A
 * redeem button sends a redeem request for the signed-in user id read from shared preferences,
 * unless the credit text reads exactly "0.00". Each network method follows the same order:
 * showProgress blocks touches, the Retrofit call is enqueued, and both callbacks call
 * dismissProgress before any toast; with no connection the progress is dismissed at once. The two
 * wallet-detail methods store the response's info and history in fields and write the credit and
 * debit totals into text views.
 */
package in.fenterio.chemist.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Adapters.PatientWalletTransactionsAdapter;
import in.fenterio.chemist.Fragments.pointsFragment;
import in.fenterio.chemist.Model.PatientWalletResponse;
import in.fenterio.chemist.Model.SetRedeemRequestResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientWalletActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PatientOrderViewPager viewAdapter;
    private TabLayout tabLayout;
    private ImageView backBtn;
    SharedPreferences sharedPreferences;
    private ApiInterface apiInterface;
    /**
     * Overwritten by each wallet-detail response, whatever its STATUS value.
     */
    private PatientWalletResponse.WalletInfo walletInfos;
    /**
     * Starts as an empty list but takes whatever the response holds, which may be null; the null
     * case is what triggers the "No Records Found" toast.
     */
    private List<PatientWalletResponse.WalletHistory> walletHistories=new ArrayList<>();
    private PatientWalletTransactionsAdapter transactionsAdapter;
    private ProgressBar progressBar;
    LinearLayout credit_ll,closed_ll,debit_ll,requested_ll;
    private RecyclerView rv_wallet;
    private TextView credit_tv,close_tv,debit_tv;
    private Button btn_redeem;
    private String userid;
    /**
     * Sent as the third argument of the chm wallet request; it starts empty and nothing here
     * assigns it.
     */
    String status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_wallet);

        AppBarLayout toolbar = findViewById(R.id.appbar);
        toolbar.setElevation(0f);

        // The user id falls back to an empty string when no sign-in value is stored, and that
        // empty id is then sent with every request.
        sharedPreferences = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        userid = sharedPreferences.getString("user_id_signin",  "");
        backBtn = findViewById(R.id.backBtn);
        credit_tv=findViewById(R.id.credit_tv);
        close_tv=findViewById(R.id.close_tv);
        debit_tv=findViewById(R.id.debit_tv);
        progressBar=findViewById(R.id.progressBar);
        closed_ll=findViewById(R.id.closed_ll);
        credit_ll=findViewById(R.id.credit_ll);
        debit_ll=findViewById(R.id.debit_ll);
        requested_ll=findViewById(R.id.requested_ll);
        btn_redeem=findViewById(R.id.btn_redeem);

        // Loads the CREDIT list before any row is tapped, so the container is not empty when the
        // screen first appears.
        credit();
        credit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                credit();
            }
        });
        requested_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requested();
            }
        });
        debit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debit();
            }
        });
        closed_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closed();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is an exact string match: "0.00" shows the toast, while "12.50" calls
                // redeemPoints. Text such as "0" or an empty view does not match "0.00", so it
                // also sends the request.
                if(!credit_tv.getText().toString().equals("0.00")){
                    redeemPoints();
                }
                else {
                    Toast.makeText(PatientWalletActivity.this, "No Points available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * replace removes whatever fragment the container holds before adding the new one, so only one
     * list is shown. Tapping the same row again builds a fresh instance.
     */
    private void credit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_order, pointsFragment.newInstance("CREDIT"));
        // commit only schedules the transaction on the main thread, and calling it after the
        // activity state is saved throws an IllegalStateException.
        transaction.commit();
    }
    private void requested() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_order, pointsFragment.newInstance("REQUESTED"));
        transaction.commit();
    }
    private void debit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_order, pointsFragment.newInstance("DEBIT"));
        transaction.commit();
    }
    private void closed() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_order,pointsFragment.newInstance("CLOSED"));
        transaction.commit();
    }
    /**
     * Differs from getWalletDetails only in the endpoint name and the extra status argument; the
     * results go to the same fields and views.
     */
    private void getWalletDetailschm() {
        showProgress();
        if (Internet.checkConnection(this)) {
            // A new interface is fetched from ApiUtils on every call instead of being kept between
            // calls.
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.getPatientWalletDetailschm("getPatientWalletchm",userid,status).enqueue(new Callback<PatientWalletResponse>() {
                @Override
                public void onResponse(Call<PatientWalletResponse> call, Response<PatientWalletResponse> response) {
                    // Progress is cleared first so touches are restored whatever the response
                    // holds. Without it the window would stay untouchable.
                    dismissProgress();
                    if (response.isSuccessful()) {
                        PatientWalletResponse walletResponse = response.body();
                        // Both fields are assigned before the STATUS check, so a non-200 body
                        // still replaces earlier info and history.
                        walletInfos=walletResponse.getWalletInfo();
                        walletHistories=walletResponse.getWalletHistory();
                        // STATUS is a string code in the body, separate from the HTTP status. An
                        // HTTP error response only dismisses progress and shows no message.
                        if (walletResponse.getSTATUS().equals("200")) {
                            credit_tv.setText(walletInfos.getCREDITPOINTS());
                            debit_tv.setText(walletInfos.getDEBITPOINTS());
                            // The totals are already written when history is null, so the user
                            // sees the amounts together with the toast.
                            if (walletHistories == null) {
                                 Toast.makeText(PatientWalletActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PatientWalletActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<PatientWalletResponse> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(PatientWalletActivity.this, "Failure in getting records!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dismissProgress();
            Toast.makeText(this, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as getWalletDetailschm, but it calls a different endpoint and sends no status
     * value.
     */
    private void getWalletDetails() {
        showProgress();
        if (Internet.checkConnection(this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.getPatientWalletDetails("getPatientWallet",userid).enqueue(new Callback<PatientWalletResponse>() {
                @Override
                public void onResponse(Call<PatientWalletResponse> call, Response<PatientWalletResponse> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        PatientWalletResponse walletResponse = response.body();
                        walletInfos=walletResponse.getWalletInfo();
                        walletHistories=walletResponse.getWalletHistory();
                        if (walletResponse.getSTATUS().equals("200")) {
                            credit_tv.setText(walletInfos.getCREDITPOINTS());
                            debit_tv.setText(walletInfos.getDEBITPOINTS());
                            if (walletHistories == null) {
                                 Toast.makeText(PatientWalletActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PatientWalletActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<PatientWalletResponse> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(PatientWalletActivity.this, "Failure in getting records!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dismissProgress();
            Toast.makeText(this, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the server to redeem the user's points. The server's message is shown only when STATUS
     * is "200"; other codes and HTTP errors end silently after progress is dismissed.
     */
    private void redeemPoints() {
        showProgress();
        if (Internet.checkConnection(this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.setRedeemRequest("setPatientWalletRequest",userid).enqueue(new Callback<SetRedeemRequestResponse>() {
                @Override
                public void onResponse(Call<SetRedeemRequestResponse> call, Response<SetRedeemRequestResponse> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        if(response.body().getSTATUS().equals("200")){
                            Toast.makeText(PatientWalletActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<SetRedeemRequestResponse> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(PatientWalletActivity.this, "Failure in getting records!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dismissProgress();
            Toast.makeText(this, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Pairs each fragment with a title by index. getCount reads the title list, so AddFragment
     * must keep both lists the same length, and the call order sets the page order.
     */
    private class PatientOrderViewPager extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentListTitles = new ArrayList<>();

        public PatientOrderViewPager(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentListTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentListTitles.get(position);
        }

        public void AddFragment(Fragment fragment, String title) {

            fragmentList.add(fragment);
            fragmentListTitles.add(title);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling so the activity is ended when the back
        // arrow or system back is used.
        finish();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch, which stops repeated taps while a
     * request runs. Every path must reach dismissProgress, or the screen stays frozen.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void dismissProgress() {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
