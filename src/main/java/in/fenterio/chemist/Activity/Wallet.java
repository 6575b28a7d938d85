/*
 * Shows a user's reward-point wallet and drives redemption of those points through dialogs and
 * follow-up screens. onCreate reads the user id from shared preferences, and getWalletdata loads
 * balances, transactions, offers and scheme texts into fields and static lists that the click
 * handlers read later. The voucher dialog checks the selected offer against the balance.
 * Non-chemist users then confirm and move on to a product-stock screen, while chemists either post
 * the redemption through getredeemvalue or first load a choice list into the local database. A
 * successful redemption reloads the wallet, and most requests share the static progress dialog
 * that showProgressDialog replaces.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Adapters.AboutWalletAdapter;
import in.fenterio.chemist.Adapters.Redeem_show_Adapter;
import in.fenterio.chemist.Adapters.SelectVoucherAdapter;
import in.fenterio.chemist.Adapters.TermsNCondTitleAdapter;
import in.fenterio.chemist.Chemist.OfflinesoldprdlistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.MainActivity;
import in.fenterio.chemist.Model.Availableproduct;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.Productstockdetail;
import in.fenterio.chemist.Model.RedeemList;
import in.fenterio.chemist.Model.RedeemOffer;
import in.fenterio.chemist.Model.ReedemTypeMaster;
import in.fenterio.chemist.Model.SchemeData;
import in.fenterio.chemist.Model.TermsNConditionData;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Model.reedemchoiceproducts;
import in.fenterio.chemist.Popup_Activity;
import in.fenterio.chemist.redeemchicelistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State here is split between instance fields filled by the wallet load or by a redeem click, and
 * static lists and views that belong to the class and so outlive a single activity instance.
 */
public class Wallet extends AppCompatActivity {
    private TextView bal_points;
    private LinearLayout view_transactions;
    private TextView deferred_points;
    private TextView redeemed_points;
    private Button redeem_btn;
    private LinearLayout htw_ll;
    private Dialog d;
    private RelativeLayout reward_ll;
    private LinearLayout terms_ll;
    private ImageView back_btn;
    private TextView exchanged_points;
    private ImageView rewardIcon;
    /**
     * Balance values are kept as the server's strings; points may carry a decimal part and is
     * turned into a number, by truncation, only when a redemption is checked.
     */
    String points, deffered, redeemed,redeem_value,RDM_id;
    private static final String TAG = MainActivity.class.getSimpleName();
    SQLiteDatabase db;
    private ProgressDialog progresspicasso;
    Spinner spin;
    View view;
    SharedPreferences.Editor edit;
    String sign_in_check = "";

    /**
     * Only exchanged gets the empty-string initializer; user_id and function_name start as null
     * until onCreate assigns them.
     */
    String user_id,function_name,exchanged ="";
    TextView Ok,textmessage,txtcancel;
    /**
     * Static, so the offer list and each offer's selected flag stay in place across instances of
     * this activity until the next successful wallet load clears them.
     */
    public static List<RedeemOffer> Redeem_Offer = new ArrayList<>();

    public static List<Wallet_Response.getredeem_option> getredeem_options = new ArrayList<>();

    /**
     * Set from the chosen offer when the redeem button is pressed; they keep the last computed
     * values between clicks, and getChoicelistData reads balance_point again when it builds its
     * intent.
     */
    int minredeenpoints,int_redeem_value,balance_point;
    String RDM_option_id ="";
    Redeem_show_Adapter redeem_show_adapter;
    /**
     * Static and replaced on every showProgressDialog call; callbacks dismiss whichever instance
     * is current at the moment they run.
     */
    public static ProgressDialog progress;
    private TextView giftText;
    public static TextView tv_dreamdestination;
    String redeem_value_topost = "";
    String redeemFlag = "";
    public static AppCompatActivity act;
    List<RedeemList> Redeem_List = new ArrayList<>();
    static DBAdapter dbp;
    Context ctx;
    private Typeface typeface;
    TextView Cancel;
    Boolean isradiobuttonselected = false;
    Boolean isselectedtoastappear = true;
    String RedeemFlag = "";
    ApiInterface apiInterface;
    SharedPreferences sharedPreferences;
    String datapostoserver = "";
    /**
     * As on the fields above, only the last name is initialized: isofferavailed starts empty and
     * isgotreedeempoint stays null until setComponents reads the preference.
     */
    String isgotreedeempoint,isofferavailed = "";
    String Grh_Id = "";

    /**
     * Maps an offer's POINTS string to its RDMID; two offers with the same points value leave only
     * the later RDMID in the map.
     */
    HashMap<String, String> tourpointshashMap = new HashMap<>();

    List<reedemchoiceproducts> lst_choiceprd = new ArrayList<>();
    private List<FIRSTPOPUPIMGE> lst_firstpopupimage = new ArrayList<>();
    /**
     * Rebuilt from each offer's selected flag on every redeem click, only so that contains(true)
     * can tell whether any offer is selected.
     */
    ArrayList<Boolean> rdiobtnselected = new ArrayList<>();
    String redeem_product_detail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet2);
        // ctx must be set before setComponents, which opens shared preferences through it; act
        // publishes this instance in a static field.
        ctx = this;
        act = this;


        // setComponents binds the views and creates sharedPreferences, so it has to run before the
        // preference reads on the next lines.
        setComponents();
        tv_dreamdestination = findViewById(R.id.tv_dreamdestination);
        sign_in_check = sharedPreferences.getString("sign_in_check","");
        user_id = sharedPreferences.getString("user_id_signin","");
        function_name = "getWalletValues";
        rdiobtnselected.clear();
        // The wallet is fetched only when online; offline, the screen keeps the layout's defaults
        // and popUpData stays empty, so the info links show their not-available toasts.
        if(Internet.checkConnection(ctx)) {
            getWalletdata(user_id,function_name);
        }else{
            Toast.makeText(ctx,"Please Check Your Internet Connection !!!",Toast.LENGTH_LONG).show();
        }



        // An empty textvalue extra falls back to a fixed banner text; with no extras at all the
        // banner keeps the layout's own text.
        Bundle bundle = getIntent().getExtras();
        if(getIntent().getExtras() != null) {
           String text_value =  bundle.getString("textvalue");
            if (text_value.equals("")){
                tv_dreamdestination.setText("HAEM UP LIQUID SCHEMES AVAILABLE");
            }else{
                tv_dreamdestination.setText(bundle.getString("textvalue"));
            }


        }

        tv_dreamdestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popUpData holds one entry per scheme from the last wallet load; it goes into the
                // intent as a Serializable extra, so its elements are serialized along with it.
                if(popUpData.size()>0) {
                    Intent intent = new Intent(ctx, Popup_Activity.class);
                    intent.putExtra("popupimages", popUpData);
                    intent.putExtra("classname","Wallet");
                    intent.putExtra("user_id_to_send",user_id);
                    startActivity(intent);
                }else{
                    Toast.makeText(ctx, "No offers available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        isselectedtoastappear = true;

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both info dialogs read popUpData, so they open only after a wallet load has produced at
        // least one scheme.
        htw_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!popUpData.isEmpty()) openHtwDialog();
                else Toast.makeText(ctx, "How it works not available", Toast.LENGTH_LONG).show();
            }
        });

        terms_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!popUpData.isEmpty())openTermsDialog();
                else Toast.makeText(ctx, "No terms and condition available", Toast.LENGTH_LONG).show();
            }
        });

        redeem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voucher dialog with no checks; selection, balance and connectivity are
                // tested only when the dialog's own redeem button is pressed.
                openVoucherSelection();


            }
        });

        view_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction list reaches the next screen through DataHolder rather than the
                // intent, which carries only the credit balance and a marker string.
                if(!Redeem_List.isEmpty()) {
                    Intent intent = new Intent(Wallet.this,WalletTransactions.class);
                    intent.putExtra("Creditbalance",points);
                    DataHolder.setData(Redeem_List);
                    intent.putExtra("transaction_data", "transaction_data");
                    startActivity(intent);
                }else{
                    Toast.makeText(ctx, "No transactional data available!!!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        reward_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openClaimRewardDialog();
            }
        });
    }

    /**
     * Fetches the user's product stock and, on success, opens the offline-sold-products screen
     * with the stock list and the offer values saved by the last redeem click. The caller shows
     * the progress dialog and sets apiInterface first; both callbacks dismiss the dialog.
     */
    private void getproductstock(String getproductstock, String userId) {
        apiInterface.getproductstock(getproductstock,userId,"",0).enqueue(new Callback<Productstockdetail>() {
            @Override
            public void onResponse(Call<Productstockdetail> call, Response<Productstockdetail> response) {
              progress.dismiss();
              // The status is compared with equals, so only the exact text 200 counts as success
              // here.
              if(response.body() != null && response.body().getSTATUS().equals("200")){
                  Productstockdetail productstockdetail = response.body();
                  List<Availableproduct> availableproduct = productstockdetail.getAvailableproduct();
                  String total_COUNT = productstockdetail.getTOTAL_COUNT();
                  Intent i = new Intent(ctx, OfflinesoldprdlistActivity.class);
                  // The cast needs the list object from the model to be Serializable, and
                  // TOTAL_COUNT must parse as an int or parseInt throws inside the callback.
                  i.putExtra("productstockinfo", (Serializable) availableproduct);
                  i.putExtra("Total_Count", Integer.parseInt(total_COUNT));
                  i.putExtra("Selected_redeem_point",redeem_value);
                  i.putExtra("rdmId", RDM_id);
                  i.putExtra("RDM_option_id", RDM_option_id);
                  startActivity(i);
              }else{
                  // A non-200 body shows the server's error message; a missing body falls back to
                  // the HTTP status message.
                  Toast.makeText(Wallet.this, response.body() != null ? response.body().getERROR_MESSAGE() : response.message(), Toast.LENGTH_LONG).show();
              }
            }

            @Override
            public void onFailure(Call<Productstockdetail> call, Throwable t) {
                // A failed call only dismisses the dialog and shows the user no message.
                progress.dismiss();
            }
        });
    }


    /**
     * Loads balances, transactions, offers, redeem options and scheme texts for the user, then
     * rebuilds popUpData. Within this class this is the only place those fields are refreshed, and
     * getredeemvalue calls it again after a successful redemption.
     */
    private void getWalletdata(String user_id, String function_name) {

        showProgressDialog();

        ApiUtils.getInstance().getWalletdata(user_id, function_name, new ApiUtils.ILoginCallback() {
            @Override
            public void onSuccessLogin(Wallet_Response response) {

                if (response != null) {
                    // contains rather than equals, so any status text that includes 200 is taken
                    // as success.
                    if (response.getStatus().contains("200")) {
                        progress.dismiss();
                        // The three lists are cleared first, so a list the response leaves empty
                        // stays empty instead of keeping data from the previous load.
                        Redeem_List.clear();
                        Redeem_Offer.clear();
                        getredeem_options.clear();

                        // The server sends the literal string NULL for a missing value, and each
                        // balance falls back to 0 in that case; a NULL credited value shows 0, and
                        // the redeem check then parses 0.
                        if(!response.getCFCREDITEDPOINTS().equals("NULL")){
                            points = response.getCFCREDITEDPOINTS();
                        }else{
                            points = "0";
                        }

                        if(!response.getCFDEFERREDPOINTS().equals("NULL")){
                            deffered = response.getCFDEFERREDPOINTS();
                        }else{
                            deffered = "0";
                        }

                        if(!response.getCFREDEEMEDPOINTS().equals("NULL")){
                            redeemed = response.getCFREDEEMEDPOINTS();
                        }else{
                            redeemed = "0";
                        }

                        bal_points.setText(points);
                        deferred_points.setText(deffered);
                        redeemed_points.setText(redeemed);
                        // Any exception in this block, for example a missing list in the response,
                        // is printed and the remaining steps are skipped, so later lists such as
                        // popUpData keep what they held before.
                        try {
                            if (response.getRedeemList().size() > 0) {
                                Redeem_List = response.getRedeemList();
                            }

                            if (response.getRedeemOffer().size() > 0) {
                                Redeem_Offer = response.getRedeemOffer();
                                // Every offer starts unselected after a load, and the
                                // points-to-RDMID map is filled in the same pass.
                                for(int i =0; i<Redeem_Offer.size();i++) {
                                    Redeem_Offer.get(i).setSelected(false);
                                    tourpointshashMap.put(Redeem_Offer.get(i).getPOINTS(),Redeem_Offer.get(i).getRDMID());
                                }
                            }

                            if (response.getGetredeem_options().size() > 0) {
                                getredeem_options = response.getGetredeem_options();
                            }
                            if (response.getfIRSTPOPUPIMGES().size()>0){
                                lst_firstpopupimage = response.getfIRSTPOPUPIMGES();
                            }

                            // Group the popup images under the scheme they belong to
                            List<ReedemTypeMaster> lst_reedemTypeMaster = response.getReedemTypeMasters();
                            // popUpData gets exactly one entry per scheme, in the server's order,
                            // even when no image matches it, and images whose id matches no scheme
                            // are dropped. With schemes A and B and images tagged B, B and C, A
                            // gets an empty list, B gets two images and the C image is left out.
                            popUpData = new ArrayList<>();
                            for (int i = 0; i < lst_reedemTypeMaster.size(); i++) {
                                SchemeData data = new SchemeData();
                                data.setScheme(lst_reedemTypeMaster.get(i));
                                ArrayList<FIRSTPOPUPIMGE> offerList = new ArrayList<>();
                                for (int j = 0; j < lst_firstpopupimage.size(); j++) {
                                    if (data.getScheme().getGrtmID().equals(lst_firstpopupimage.get(j).getGrtm_id()))
                                        offerList.add(lst_firstpopupimage.get(j));
                                }
                                data.setOfferData(offerList);
                                popUpData.add(data);
                            }
                        }catch (Exception e){e.printStackTrace();}
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Wallet.this);
                        progress.dismiss();
                    } else {
                        progress.dismiss();
                        Toast.makeText(ctx, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(ctx, "No value to display", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(String failureMessage) {
                progress.dismiss();
                Toast.makeText(ctx, failureMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates a fresh spinner and stores it in the static progress field, replacing any earlier
     * reference. The user cannot cancel it, so every path that calls this must reach a dismiss.
     */
    private void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage("Your Data is loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

    }

    /**
     * Opens the zomed_pref preferences and binds the views. The reward banner is shown, blinking,
     * only when the stored flag equals the exact welcome text, trailing space included; any other
     * value hides it.
     */
    private void setComponents() {

        sharedPreferences = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();

        back_btn = findViewById(R.id.iv_back);
        typeface = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");
        d = new Dialog(this, R.style.Theme_Dialog);
        rewardIcon = findViewById(R.id.rewardIcon);
        reward_ll = findViewById(R.id.reward_ll);
        giftText = findViewById(R.id.giftText);
        isgotreedeempoint = sharedPreferences.getString("is_got_reedeem_point", "");
        if(isgotreedeempoint.equals("Congrats You Got the Welcome Gift !!! ")){
            reward_ll.setVisibility(View.VISIBLE);
            // Alpha runs from 1 to 0 in 500 ms and then back, endlessly, giving a one-second
            // blink; a single Animation object drives both views, so they blink in step.
            Animation anim = new AlphaAnimation(1.0f,0.0f);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            rewardIcon.startAnimation(anim);
            giftText.startAnimation(anim);

        }else{
            reward_ll.setVisibility(View.GONE);
        }
        htw_ll = findViewById(R.id.htw_ll);
        terms_ll = findViewById(R.id.termsCond_ll);
        bal_points = findViewById(R.id.points);
        redeem_btn = findViewById(R.id.redeem_btn);
        deferred_points = findViewById(R.id.deffered_tv);
        redeemed_points = findViewById(R.id.redeemed_tv);
        view_transactions = findViewById(R.id.transaction_history_tv);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both preference writes go through commit, which blocks until they are stored, so the
        // values are in place before the activity closes.
        edit.putBoolean("issearchprdoncreatecalled",false);
        edit.putString("back_pressed","wallet");
        edit.commit();
        finish();
    }


    /**
     * Builds the shared dialog_about_wallet layout with its redeem row hidden and lists the first
     * scheme's how-it-works text split at blank lines; the text A, blank line, B gives two rows, A
     * and B. get(0) needs at least one scheme, which the caller checks.
     */
    private void openHtwDialog() {
        // Each dialog opener replaces d, so the dialog that getredeemvalue later dismisses is
        // whichever one was opened last.
        d = new Dialog(this, R.style.Theme_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_about_wallet);
        d.setCancelable(true);

        Button redeem_btn = d.findViewById(R.id.redeem_btn);
        redeem_btn.setVisibility(View.GONE);

        LinearLayout ll = d.findViewById(R.id.llbutton);
        ll.setVisibility(View.GONE);

        TextView dialog_title = d.findViewById(R.id.dialog_title);
        dialog_title.setText("How it works");

        TextView close_btn = d.findViewById(R.id.close_btn);
        close_btn.setTypeface(typeface);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        RecyclerView recyclerview = d.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        String[] HtwList = popUpData.get(0).getScheme().getHowItWorks().split("\n\n");
        AboutWalletAdapter adapter = new AboutWalletAdapter(this,HtwList);
        recyclerview.setAdapter(adapter);
        d.show();
    }

    /**
     * Shows the general terms taken from the first scheme, then one titled section per scheme, so
     * two schemes give three sections; each text is split at blank lines into separate terms.
     */
    private void openTermsDialog() {
        d = new Dialog(this, R.style.Theme_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_about_wallet);
        d.setCancelable(true);

        Button redeem_btn = d.findViewById(R.id.redeem_btn);
        redeem_btn.setVisibility(View.GONE);

        LinearLayout ll = d.findViewById(R.id.llbutton);
        ll.setVisibility(View.GONE);

        TextView dialog_title = d.findViewById(R.id.dialog_title);
        dialog_title.setText("Terms and Condition");

        TextView close_btn = d.findViewById(R.id.close_btn);
        close_btn.setTypeface(typeface);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        RecyclerView recyclerview = d.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        ArrayList<TermsNConditionData> dataList = new ArrayList<>();
        TermsNConditionData generalTermsnCond = new TermsNConditionData();
        generalTermsnCond.setSchemeTitle("General Terms and Conditions");

        // If any scheme lacks its texts, the exception is printed, no adapter is set and the
        // dialog still opens, with an empty list.
        try {

            if(!popUpData.isEmpty()){
            generalTermsnCond.setSchemeTerms(popUpData.get(0).getScheme().getGeneralTermsnCond().split("\n\n"));

            dataList.add(generalTermsnCond);
            for (int i = 0; i<popUpData.size(); i++){
                TermsNConditionData termsnCond = new TermsNConditionData();
                termsnCond.setSchemeTitle(popUpData.get(i).getScheme().getReedemType());
                String [] split = popUpData.get(i).getScheme().getSchemeTermsnCond().split("\n\n");
                termsnCond.setSchemeTerms(split);
                dataList.add(termsnCond);
            }
            TermsNCondTitleAdapter adapter = new TermsNCondTitleAdapter(this, dataList);

            recyclerview.setAdapter(adapter);

        }
        }catch (Exception e){
            e.printStackTrace();
        }
        d.show();
    }

    /**
     * Shows the voucher dialog with its redeem row visible. Pressing redeem reads the selected
     * flags on Redeem_Offer and the chosen option from SelectVoucherAdapter's static members at
     * that moment, then branches on the stored user_type.
     */
    private void openVoucherSelection() {
        d = new Dialog(this, R.style.Theme_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_about_wallet);
        d.setCancelable(true);

        Button redeem_btn = d.findViewById(R.id.redeem_btn);
        redeem_btn.setVisibility(View.VISIBLE);

        LinearLayout ll = d.findViewById(R.id.llbutton);
        ll.setVisibility(View.VISIBLE);

        TextView dialog_title = d.findViewById(R.id.dialog_title);
        dialog_title.setText("Select Voucher");

        TextView close_btn = d.findViewById(R.id.close_btn);
        close_btn.setTypeface(typeface);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        RecyclerView recyclerview = d.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        SelectVoucherAdapter adapter = new SelectVoucherAdapter(this,ctx);
        recyclerview.setAdapter(adapter);
        isselectedtoastappear = true;
        redeem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users other than chemists redeem against offline sold products
                if(!sharedPreferences.getString("user_type","").equals("Chemist") && !sharedPreferences.getString("user_type","").equals("")) {

                    // Any stored user_type other than Chemist or empty takes this branch.
                    view = v;
                    rdiobtnselected.clear();
                    for (int i = 0; i < Redeem_Offer.size(); i++) {
                        rdiobtnselected.add(Redeem_Offer.get(i).getSelected());
                    }

                    if (rdiobtnselected.contains(true)) {
                        // This loop does not stop at the first match, so if several offers are
                        // flagged selected, the values of the last one are the ones checked and
                        // sent.
                        for (int i = 0; i < Redeem_Offer.size(); i++) {

                            if (Redeem_Offer.get(i).getSelected() == true) {
                                redeem_value = Redeem_Offer.get(i).getPOINTS();
                                redeem_value_topost = Redeem_Offer.get(i).getReedem_values();
                                RDM_id = Redeem_Offer.get(i).getRDMID();
                                RDM_option_id = SelectVoucherAdapter.getOption_id();
                                minredeenpoints = Integer.parseInt(Redeem_Offer.get(i).getMINIMUM_REDEEM_POINTS());

                                int_redeem_value = Integer.parseInt(redeem_value);
                                // points is parsed as a double and truncated, so 1250.75 becomes
                                // 1250.
                                balance_point = (int)Double.parseDouble(points);


                            }

                        }

                        // The balance must reach the offer's minimum and also cover its points.
                        // With a balance of 500 and a minimum of 100, an offer of 300 opens the
                        // confirmation, 600 shows the low-points toast, and a balance of 50 shows
                        // insufficient balance.
                        if (balance_point >= minredeenpoints) {
                            if (int_redeem_value > balance_point) {
                                Toast.makeText(ctx, "your redeem points is low", Toast.LENGTH_SHORT).show();
                            } else {

                            AlertDialog.Builder popupbuilder = new AlertDialog.Builder(Wallet.this);
                            View alertview = (LayoutInflater.from(v.getContext())).inflate(R.layout.redeemofferpopup, null);
                            popupbuilder.setView(alertview);


                            final AlertDialog alertDialog = popupbuilder.create();
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.setCancelable(true);

                            Ok = alertview.findViewById(R.id.txtok);
                            textmessage = alertview.findViewById(R.id.image_offer);
                            txtcancel = alertview.findViewById(R.id.txtcancel);
                            // The labels are swapped relative to the view ids: txtok reads CANCEL
                            // and only closes, while txtcancel reads PROCEED and starts the stock
                            // request.
                            Ok.setText("CANCEL");
                            txtcancel.setText("PROCEED");
                            textmessage.setText("Please Select Offline Sold Products");

                            txtcancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    // apiInterface is set here because getproductstock enqueues on
                                    // it; the progress dialog shown first is dismissed by that
                                    // request's callbacks.
                                    showProgressDialog();
                                    apiInterface = ApiUtils.getstockistorderinterface();
                                    getproductstock("getProductStock", user_id);
                                }
                            });


                            Ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                }
                            });


                            alertDialog.show();


                        }
                    } else {
                        Toast.makeText(ctx, "Insufficient Balance to redeem points", Toast.LENGTH_LONG).show();

                    }
                }

                } else {
                    // Chemists, and users with no stored user_type, take this branch.
                    view = v;
                    rdiobtnselected.clear();
                    for (int i = 0; i < Redeem_Offer.size(); i++) {
                        rdiobtnselected.add(Redeem_Offer.get(i).getSelected());
                    }

                    if (rdiobtnselected.contains(true)) {
                        for (int i = 0; i < Redeem_Offer.size(); i++) {

                            if (Redeem_Offer.get(i).getSelected() == true) {
                                redeem_value = Redeem_Offer.get(i).getPOINTS();
                                redeem_value_topost = Redeem_Offer.get(i).getReedem_values();
                                RDM_id = Redeem_Offer.get(i).getRDMID();
                                RedeemFlag = Redeem_Offer.get(i).getProduct_redeem_flag();
                                RDM_option_id = SelectVoucherAdapter.getOption_id();
                                minredeenpoints = Integer.parseInt(Redeem_Offer.get(i).getMINIMUM_REDEEM_POINTS());
                                // REEDEM_AVALIABLITY must be exactly 0 for the offer to go ahead;
                                // any other value is reported as already availed.
                                isofferavailed = Redeem_Offer.get(i).getREEDEM_AVALIABLITY();

                                int_redeem_value = Integer.parseInt(redeem_value);
                                balance_point = (int)Double.parseDouble(points);


                                // Checks run in this order: minimum balance, offer points against
                                // balance, availability, then the product flag. The first failing
                                // check shows its toast and nothing is sent.
                                if (balance_point >= minredeenpoints) {
                                    if (int_redeem_value > balance_point) {
                                        Toast.makeText(ctx, "your redeem points is low", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (!isofferavailed.equals("0")) {
                                            Toast.makeText(ctx, "This Offer is Already availed by you!!!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // With a product flag of 1, a chosen option is
                                            // required whenever the adapter has options. A Free
                                            // Goods option, or no options at all, goes to the
                                            // choice list; any other option posts the redemption
                                            // at once with datapostoserver.
                                            if (RedeemFlag.equals("1")) {
                                                if (Internet.checkConnection(ctx)) {
                                                    if (SelectVoucherAdapter.lst_spinnerdata.size() > 0) {
                                                        if (!RDM_option_id.isEmpty()) {
                                                            apiInterface = ApiUtils.getstockistorderinterface();
                                                            // option_value is compared with equals, so it must
                                                            // match Free Goods exactly.
                                                            if (SelectVoucherAdapter.option_value.equals("Free Goods")) {
                                                                getChoicelistData("getChoiceList", RDM_id);
                                                            }else {


                                                                getredeemvalue(user_id, "sendWalletValue", redeem_value, RDM_id, RDM_option_id, datapostoserver);

                                                            }
                                                        } else {
                                                            Toast.makeText(ctx, "Please select redeem choice", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        apiInterface = ApiUtils.getstockistorderinterface();
                                                        getChoicelistData("getChoiceList", RDM_id);
                                                    }
                                                } else {
                                                    Toast.makeText(ctx, "Please Check Your Internet Connection !!!", Toast.LENGTH_SHORT).show();

                                                }
                                            } else {
                                                // Without the product flag, the redemption is posted
                                                // directly with redeem_product_detail, and an option
                                                // is required only when the adapter has options to
                                                // choose from.
                                                if (Internet.checkConnection(ctx)) {
                                                    if (SelectVoucherAdapter.lst_spinnerdata.size() > 0) {
                                                        if (!SelectVoucherAdapter.option_id.equals("")) {
                                                            getredeemvalue(user_id, "sendWalletValue", redeem_value, RDM_id, RDM_option_id, redeem_product_detail);
                                                        } else {
                                                            Toast.makeText(ctx, "Please select offers", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {

                                                        getredeemvalue(user_id, "sendWalletValue", redeem_value, RDM_id, RDM_option_id, redeem_product_detail);

                                                    }
                                                } else {
                                                    Toast.makeText(ctx, "Please Check Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                                                }

                                            }


                                        }
                                    }
                                } else {
                                    Toast.makeText(ctx, "Insufficient Balance to redeem points", Toast.LENGTH_LONG).show();

                                }
                                // Only the first selected voucher is handled
                                return;
                            } else {
                                if (isselectedtoastappear) {
                                    isselectedtoastappear = false;
                                }
                            }

                        }

                    } else {
                        // Reached only when no offer is flagged selected.
                        Toast.makeText(ctx, "Please select a voucher and proceed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        d.show();
    }


    /**
     * Posts the chosen offer for redemption. On a 200 status it shows the server message, closes
     * the voucher dialog and reloads the wallet, so the balances and offers reflect the
     * redemption.
     */
    private void getredeemvalue(String user_id, String function_name, String reedem_point,final String RDM_id,final String redeem_id,String datapost) {

        showProgressDialog();
        ApiUtils.getInstance().getredeemvalue(user_id,function_name,reedem_point,RDM_id,redeem_id,datapost, new ApiUtils.ILoginCallback() {
            String userid = user_id;

            @Override
            public void onSuccessLogin(Wallet_Response response) {
                if (response != null) {
                    if (response.getStatus().contains("200")) {
                        Toast.makeText(ctx, response.getMsg().toString(), Toast.LENGTH_LONG).show();
                        d.dismiss();
                        progress.dismiss();
                        // The function_name parameter here holds sendWalletValue and shadows the
                        // field, so Wallet.this.function_name is needed to reload with
                        // getWalletValues; user_id resolves to this method's parameter.
                        getWalletdata(user_id, Wallet.this.function_name);

                    } else {
                        progress.dismiss();
                        Toast.makeText(ctx, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(ctx, "", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(String failureMessage) {
                progress.dismiss();
                Toast.makeText(ctx, failureMessage, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches the product choice list for an offer and mirrors it into the local table before
     * opening the choice screen. apiInterface must already be set, as both callers do just before
     * calling.
     */
    public void getChoicelistData(String getChoiceList, String RDM_id) {
        showProgressDialog();

        apiInterface.getChoiceList(getChoiceList,RDM_id).enqueue(new Callback<reedemchoiceproducts>() {
            @Override
            public void onResponse(Call<reedemchoiceproducts> call, final Response<reedemchoiceproducts> response) {
                if (progress.isShowing()){
                    progress.dismiss();
                }
                if(response.isSuccessful()){

                    try {
                        // Replace the locally stored redeemable products with the server's list
                        dbp = new DBAdapter();
                        db = dbp.open();
                        reedemchoiceproducts choiceProducts = response.body();
                        // The delete and the server's insert run in one transaction: if anything
                        // throws before setTransactionSuccessful, endTransaction in the finally
                        // rolls both back and the old rows stay.
                        db.beginTransaction();
                        try {
                            db.execSQL("delete from gst_tbl_reedem_product_master;");
                            // vInsert is a complete SQL statement from the response, run as it is;
                            // when it is null the table is left empty, but the transaction still
                            // commits.
                            String vInsert = choiceProducts.getVInsert();

                            // strschemeflag is reset to empty on every refresh of the table.
                            edit.putString("strschemeflag", "");
                            edit.commit();

                            if(vInsert!= null){
                                db.execSQL(vInsert);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        // The screen gets the values saved by the last redeem click. A null body
                        // throws inside the inner try, passes through its finally into the outer
                        // catch, and shows the error toast instead of opening the screen.
                        Intent intent = new Intent(Wallet.this, redeemchicelistActivity.class);
                        intent.putExtra("ReedemValue", redeem_value_topost);
                        intent.putExtra("Reedempoint", redeem_value);
                        intent.putExtra("ReedemFlag", RedeemFlag);
                        intent.putExtra("RDM_id", Wallet.this.RDM_id);
                        intent.putExtra("BalancePOint", balance_point);
                        startActivity(intent);

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ctx, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ctx, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<reedemchoiceproducts> call, Throwable t) {
                Log.e("failure", t.toString());
                // Both callbacks guard the dismiss with isShowing.
                if (progress.isShowing()){
                    progress.dismiss();
                }
            }
        });


    }

    /**
     * Shows the welcome-gift image stored under is_got_reedeem_point_url; a separate spinner
     * covers the image load and is dismissed whether Picasso succeeds or fails.
     */
    public void openClaimRewardDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_claim_reward);


        progresspicasso = new ProgressDialog(Wallet.this);
        progresspicasso.setMessage("Loading...");
        progresspicasso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progresspicasso.setIndeterminate(true);
        progresspicasso.setCanceledOnTouchOutside(false);
        progresspicasso.show();


        ImageView dismissBtn=dialog.findViewById(R.id.dismissBtn);
        ImageView offerImage=dialog.findViewById(R.id.image_offer);
        ImageView claimBtn=dialog.findViewById(R.id.claimBtn);
        Picasso.get().load(sharedPreferences.getString("is_got_reedeem_point_url","")).placeholder(R.drawable.white_background).into(offerImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progresspicasso.dismiss();
            }

            @Override
            public void onError(Exception e) {
                progresspicasso.dismiss();
            }
        });
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claiming posts setRedeemRequest with the user id and a fixed code. On a 200
                // status the stored flag is cleared, so setComponents hides the banner on later
                // visits, and the banner is hidden now as well.
                if(Internet.checkConnection(Wallet.this)) {
                    apiInterface = ApiUtils.getstockistorderinterface();
                    apiInterface.setRedeemRequest("setRedeemRequest", user_id, "LOV_109")
                            .enqueue(new Callback<in.fenterio.chemist.Model.Response>() {
                                @Override
                                public void onResponse(Call<in.fenterio.chemist.Model.Response> call, Response<in.fenterio.chemist.Model.Response> response) {
                                    if (response.body() != null && response.body().getStatus().equals("200")) {
                                        edit.putString("is_got_reedeem_point", "");
                                        edit.commit();
                                        reward_ll.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        Toast.makeText(Wallet.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A non-200 body shows the server's message; with no body
                                        // a generic message is shown.
                                        Toast.makeText(Wallet.this, response.body() != null ? response.body().getMessage() : "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<in.fenterio.chemist.Model.Response> call, Throwable t) {
                                    Toast.makeText(Wallet.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(Wallet.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    // Hands the transaction list to the next screen; getData clears it once read
    public enum DataHolder{
        /**
         * A single-constant enum acts as a process-wide holder, so the list outlives this activity
         * until the receiving screen reads it.
         */
        INSTANCE;

        private List<RedeemList> mObjectList;

        /**
         * True from a setData call with a non-null list until the next getData; setData(null) also
         * makes it false.
         */
        public static boolean hasData(){
            return (INSTANCE.mObjectList != null);
        }

        /**
         * A second call returns null. The list is passed by reference, not copied, so changes this
         * activity makes to it before it is read, such as the clear at the start of a wallet
         * reload, show up in the holder.
         */
        public static List<RedeemList> getData(){
            DataHolder holder = INSTANCE;
            List<RedeemList> objectList = holder.mObjectList;
            holder.mObjectList = null;
            return objectList;
        }

        public static void setData(final List<RedeemList> objectList){
            DataHolder holder = INSTANCE;
            holder.mObjectList = objectList;
        }
    }

    /**
     * Blends two ARGB colours channel by channel: each 8-bit channel is pulled out with a shift
     * and mask, moved that fraction of the way from start to end with truncation, and packed back.
     * With fraction 0.5 from 0xFF000000 to 0xFFFFFFFF, alpha stays 255 and each colour channel
     * becomes 0 + (int) 127.5 = 127, giving 0xFF7F7F7F. Fractions outside 0 to 1 can push a
     * channel out of 0 to 255 and into its neighbour.
     */
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    /**
     * Declared last, but Java runs field initializers before the constructor body, so this empty
     * list exists before onCreate reads it; getWalletdata replaces it with a new list on each
     * successful load.
     */
    private ArrayList<SchemeData> popUpData = new ArrayList<>();
}
