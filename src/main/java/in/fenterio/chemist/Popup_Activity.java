/*
 * Shows a full-screen pager of offer images for one scheme, taken from a scheme list passed in the
 * launching intent, and advances it automatically every few seconds. setComponents reads the list
 * and wires up the pager and its adapter. It also starts a Timer whose task posts a runnable to
 * the main thread. Tapping an image stops that timer and opens a details dialog, and dismissing
 * the dialog starts a fresh timer. The dialog's submit button posts the chosen offer through
 * Retrofit and closes the activity when the reply's status contains "200". The static
 * SchemePosition selects which scheme's offers the pager, the dialog and the submission read.
 */
package in.fenterio.chemist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.Adapters.AboutWalletAdapter;
import in.fenterio.chemist.Adapters.SchemeTypeAdapter;
import in.fenterio.chemist.Adapters.TermsNCondTitleAdapter;
import in.fenterio.chemist.Model.DestinationOffer;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.SchemeData;
import in.fenterio.chemist.Model.TermsNConditionData;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;

public class Popup_Activity extends AppCompatActivity{
    Context context;
    ProgressBar progress_img;
    private TextView description;
    public static Button selectSchemeType;
    private LinearLayout terms_ll;
    private ImageView backBtn,arrow,arrowUp;
    private Handler handler;
    private Runnable update;
    private Timer timer;
    private int currentPage = 0;
    private RecyclerView rcv;
    private Dialog offerDetails;
    private TextView termsNCond;
    private String classname = "";
    public static CarouselViewPager viewPager;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    public static MyViewPagerAdapter viewPagerAdapter;
    private List<SchemeData> popUpData;
    String user_id="";
    ApiInterface apiInterface;
    /**
     * Set to true once any image of the current scheme has loaded. onPageScrolled shows the
     * spinner only while this is still false.
     */
    static boolean[] itemChecked;
    public static BottomSheetDialog schemeDialog;
    /**
     * Index into popUpData. Because it is public and static, it starts at 0 and keeps its value
     * across launches of this activity within the same process.
     */
    public static int SchemePosition;
    public static int selectedofferposition;
    public static boolean lastImageLoaded;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_testpopup);
        // Must run before the listeners and the label below, since it assigns backBtn and
        // selectSchemeType and fills popUpData.
        setComponents();
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit=pref.edit();
        edit.putBoolean("issearchprdoncreatecalled", true);
        // commit writes the preference synchronously before returning, unlike apply.
        edit.commit();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        selectSchemeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSchemeDialog();
            }
        });
        // The label shows the redeem type of the scheme at SchemePosition. If popUpData has no
        // entry at that index, get throws and onCreate fails.
        selectSchemeType.setText("Select offer from "+ popUpData.get(SchemePosition).getScheme().getReedemType());
    }

    private void setComponents() {
        context=this;
        Intent intent=getIntent();
        user_id=intent.getStringExtra("user_id_to_send");
        classname=intent.getStringExtra("classname");
        // Only the two classname values checked here load a list. For any other value popUpData
        // stays null, and sizing itemChecked below throws.
        if (getIntent().getExtras() != null) {
            if (classname.equals("searchchemist")){
                popUpData = (List<SchemeData>) getIntent().getSerializableExtra("popupimages");
            }
            else if(classname.equals("Wallet")){
                popUpData = (List<SchemeData>) getIntent().getSerializableExtra("popupimages");
            }
        }
        backBtn=findViewById(R.id.backBtn);
        progress_img=findViewById(R.id.progress_img);
        selectSchemeType=findViewById(R.id.schemeType);
        description=findViewById(R.id.tv_description);
        terms_ll=findViewById(R.id.terms_ll);
        viewPager=findViewById(R.id.scheme_pager);
        // The array length is the scheme count. It is read and written at
        // index SchemePosition, not at the page index.
        itemChecked = new boolean[popUpData.size()];
        for(int i=0;i<popUpData.size();i++){
            itemChecked[i]=false;
        }
        viewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setAnimationEnabled(true);
        viewPager.setFadeEnabled(true);
        viewPager.setFadeFactor(0.6f);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Storing the page after the shown one makes the auto-advance continue from where
                // the user left the pager.
                currentPage = position + 1;
                // The spinner appears on every scroll until a Picasso load for this scheme
                // succeeds and sets the flag.
                if(!itemChecked[SchemePosition]) {
                    progress_img.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        handler = new Handler();
        update = new Runnable() {
            public void run() {
                // With 4 offers, currentPage walks 0 to 3 and wraps back to 0 when it reaches 4.
                // Because onPageScrolled also sets it to position + 1, a manual swipe to page 2
                // makes the next tick show page 3.
                if (currentPage == popUpData.get(SchemePosition).getOfferData().size()) {
                    currentPage = 0;
                }
                // The post-increment shows currentPage first and then moves it to the next page.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // A TimerTask runs on the Timer's own background thread. It therefore posts update to
        // handler, which was created here on the main thread, so the page change touches views
        // only on the UI thread. The first tick comes after 1500 ms, then one every 3000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 1500, 3000);
    }

    /**
     * Both id parameters receive user_id from the caller, and url names the endpoint. Retrofit on
     * Android delivers these callbacks on the main thread, so they may touch views and call finish
     * directly.
     */
    private void submitdata(final String ret_cust_id , String user_idinvode, String RDM_id, final String url, final int position) {
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.setDestination_offer(url,ret_cust_id,user_idinvode,RDM_id).enqueue(new Callback<DestinationOffer>() {
            @Override
            public void onResponse(Call<DestinationOffer> call, retrofit2.Response<DestinationOffer> response) {
                // Retrofit returns a null body for non-2xx replies as well as for empty ones, so
                // both land in this branch.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "data not submitted", Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().contains("200")) {
                    if (classname.equals("Wallet")) {
                        // Only a launch from Wallet pushes the chosen offer's alternate
                        // description into Wallet's static text view.
                        Wallet.tv_dreamdestination.setText(popUpData.get(SchemePosition).getOfferData().get(position).getAlt_Description());
                    }
                    Toast.makeText(getApplicationContext(), "data submitted Successfully!!!!!!! ", Toast.LENGTH_SHORT).show();
                    // Finishing leads to onDestroy, which stops the auto-advance.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong!!!!! ", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<DestinationOffer> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Connection error!!!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops new posts, then removeCallbacks drops any update already queued.
        // Together they ensure no page change runs after destroy.
        timer.cancel();
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    /**
     * Builds one page per offer of the scheme at SchemePosition. getCount reads that index on each
     * call, so after SchemePosition changes, notifyDataSetChanged must be called on
     * viewPagerAdapter for the page count to follow.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.pager_item_scheme, container, false);
            final ImageView imageView=view.findViewById(R.id.sheme_imageview);
            // fit() waits until the ImageView is measured and scales the image to it. Both
            // callbacks hide the spinner, but only success marks the scheme as loaded.
            Picasso.get().load(popUpData.get(SchemePosition).getOfferData().get(position).getuRL()).fit().into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    progress_img.setVisibility(View.GONE);
                    itemChecked[SchemePosition]=true;
                }

                @Override
                public void onError(Exception e) {
                    progress_img.setVisibility(View.GONE);
                    Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
                }
            });
            // The page is added to the container here and returned as its own key, which
            // isViewFromObject then compares by identity.
            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cancelled Timer can never be scheduled again, which is why the dismiss
                    // listener in openTermsDialog builds a new one.
                    timer.cancel();
                    openTermsDialog(position);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return popUpData.get(SchemePosition).getOfferData().size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    private void openTermsDialog(final int position) {
        // Each tap builds a new Dialog, and offerDetails keeps only the latest one.
        offerDetails = new Dialog(this);
        offerDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offerDetails.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        offerDetails.setContentView(R.layout.dialog_offer_details);
        NestedScrollView nestedScrollView=offerDetails.findViewById(R.id.scrollView);
        ImageView offerImage=offerDetails.findViewById(R.id.image_offer);
        TextView title=offerDetails.findViewById(R.id.title);
        Button submit_button=offerDetails.findViewById(R.id.submitbutton);
        title.setText("Offer Details ");
        rcv = offerDetails.findViewById(R.id.schemeTypeRcv);
        // Vertical scrolling is turned off on both lists so they do not scroll on their own inside
        // the dialog's NestedScrollView.
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
        RecyclerView how_it_works_rcv = offerDetails.findViewById(R.id.howitworksrcv);
        how_it_works_rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        Picasso.get().load(popUpData.get(SchemePosition).getOfferData().get(position).getuRL()).into(offerImage);
        ArrayList<TermsNConditionData> termsNConditionData = new ArrayList<>();
        TermsNConditionData data = new TermsNConditionData();
        data.setSchemeTitle(popUpData.get(SchemePosition).getScheme().getReedemType());
        // Splitting on blank lines turns "A\n\nB" into two terms, "A" and "B". The general terms
        // are added first, so they are listed above the scheme's own terms.
        data.setSchemeTerms(popUpData.get(SchemePosition).getScheme().getSchemeTermsnCond().split("\n\n"));
        TermsNConditionData generalTermsNCond = new TermsNConditionData();
        generalTermsNCond.setSchemeTitle("General Terms and Condition");
        generalTermsNCond.setSchemeTerms(popUpData.get(SchemePosition).getScheme().getGeneralTermsnCond().split("\n\n"));
        termsNConditionData.add(generalTermsNCond);
        termsNConditionData.add(data);
        rcv.setAdapter(new TermsNCondTitleAdapter(this, termsNConditionData));
        String[] how_it_works=popUpData.get(SchemePosition).getScheme().getHowItWorks().split("\n\n");
        how_it_works_rcv.setAdapter(new AboutWalletAdapter(this,how_it_works));

        ImageView imageView=offerDetails.findViewById(R.id.close_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDetails.dismiss();
            }
        });
        // Dismissing by any means, whether the close button, back or a successful submit, starts a
        // new Timer. This one ticks first after 1250 ms and then every 3000 ms.
        offerDetails.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 1250, 3000);
            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the RDM id of the offer whose image was tapped. user_id fills both id
                // arguments.
                submitdata(user_id, user_id, popUpData.get(SchemePosition).getOfferData().get(position).getrDMID(), "getRedeemOfferPopup", position);
            }
        });

        offerDetails.show();
    }

    /**
     * Reuses the rcv field that openTermsDialog also assigns. The bottom sheet lists every scheme
     * in popUpData through SchemeTypeAdapter.
     */
    private void openSchemeDialog() {
        schemeDialog = new BottomSheetDialog(this);
        schemeDialog.setContentView(R.layout.dialog_select_scheme);
        TextView title=schemeDialog.findViewById(R.id.title);
        title.setText("Select Scheme");
        ImageView close_button=schemeDialog.findViewById(R.id.close_btn);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schemeDialog.dismiss();
            }
        });
        rcv = schemeDialog.findViewById(R.id.schemeTypeRcv);
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SchemeTypeAdapter adapter=new SchemeTypeAdapter(this,popUpData);
        rcv.setAdapter(adapter);
        schemeDialog.show();
    }

}
