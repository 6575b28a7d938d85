/*
 * Shows a credit warning as a dialog-styled screen, using values passed in through intent extras.
 * onCreate builds one of three layouts. When there are no extended credit days, only the
 * credit-limit text is shown. When the limit is "0", only the list of orders is shown. Otherwise
 * both are shown, with the list filled by creditexpiredadapter from three parallel lists. Cancel
 * closes the screen. Continue shows a spinner and sends the JSON extra as a setPostponeOrderAction
 * request when the device is online.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.creditexpiredadapter;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

public class creditlimitdialog extends AppCompatActivity {

    Context ctx;
    /**
     * Holds this instance once onCreate has run.
     */
    public static AppCompatActivity act;
    TextView Cancelbutton,continuebtn,txtcreditlimit;
    /**
     * Shown when Continue is pressed; it is not dismissed anywhere in this class.
     */
    public static ProgressDialog progress;
    RecyclerView mRecyclerView;
    LinearLayout btncocanc,LTcreditdays;
    TextView txtcreditdays, txtextendeddays, txtordid;
    creditexpiredadapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * These static lists are parallel across the three fields: one index is one order.
     */
    public static ArrayList<String> credit_order_id = new ArrayList<>();
    public static ArrayList<String> credit_days = new ArrayList<>();
    public static ArrayList<String> credit_extended_days = new ArrayList<>();

    String JSON, check_flag, Credit_Limit, unpaid_amounts = "";
    double Allvaluewhole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_creditlimitdialog);
        ctx = this;
        act = this;

        LTcreditdays = (LinearLayout) findViewById(R.id.LTcreditdays);
        btncocanc = (LinearLayout) findViewById(R.id.btncocanc);
        txtcreditdays = (TextView) findViewById(R.id.txtcreditdays);
        txtcreditlimit = (TextView) findViewById(R.id.txtmessage);
        Cancelbutton = (TextView) findViewById(R.id.Cancelbutton);
        continuebtn = (TextView) findViewById(R.id.postponebutton);
        mRecyclerView = (RecyclerView) findViewById(R.id.creditexpiredord);
        txtordid = (TextView) findViewById(R.id.txtordid);
        txtextendeddays = (TextView) findViewById(R.id.txtextendeddays);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        // The clears act on lists left over from an earlier instance; the assignments below
        // replace them with the intent's lists anyway.
        credit_days.clear();
        credit_order_id.clear();
        credit_days.clear();

        Bundle b = new Bundle();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with them.
        b = getIntent().getExtras();

        JSON = b.getString("JSON");
        check_flag = b.getString("dtflagsnd");
        Credit_Limit = b.getString("creditlimits");
        // getStringArrayList returns null when a key is missing. credit_extended_days is used
        // straight away, so its key has to be present.
        credit_order_id = b.getStringArrayList("creditordersId");
        credit_extended_days = b.getStringArrayList("credit_extended_daysf");
        credit_days = b.getStringArrayList("credit_daysarrayf");
        unpaid_amounts = b.getString("unpai_amounts");
        Allvaluewhole = b.getDouble("Allvaluewhole");

        // Example: limit "500" with extended days ["3"] takes the last branch and shows both the
        // text and the list. With no extended days, the text reads "Rs500." and the list is
        // hidden.
        if (credit_extended_days.isEmpty()) {
            // With the list gone, the message and the buttons each get weight 0.3.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtcreditlimit.getLayoutParams();
            params.weight = 0.3f;
            txtcreditlimit.setLayoutParams(params);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btncocanc.getLayoutParams();
            params1.weight = 0.3f;
            btncocanc.setLayoutParams(params1);
            LTcreditdays.setVisibility(View.GONE);
            txtcreditlimit.setText("You have extended your credit limit amount of Rs" + Credit_Limit + ".");
        } else if (Credit_Limit.equals("0")) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) LTcreditdays.getLayoutParams();
            params2.weight = 0.6f;
            LTcreditdays.setLayoutParams(params2);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) btncocanc.getLayoutParams();
            params3.weight = 0.3f;
            btncocanc.setLayoutParams(params3);
            LTcreditdays.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(mLayoutManager);
            txtcreditlimit.setVisibility(View.GONE);
            // The adapter takes extended days, order ids and credit days in that order, so the
            // lists have to line up index by index.
            adapter = new creditexpiredadapter(ctx, credit_extended_days, credit_order_id, credit_days);
            mRecyclerView.setAdapter(adapter);
        } else {
            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) txtcreditlimit.getLayoutParams();
            params4.weight = 0.3f;
            txtcreditlimit.setLayoutParams(params4);
            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) LTcreditdays.getLayoutParams();
            params5.weight = 0.6f;
            LTcreditdays.setLayoutParams(params5);
            LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) btncocanc.getLayoutParams();
            params6.weight = 0.3f;
            btncocanc.setLayoutParams(params6);
            LTcreditdays.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(mLayoutManager);
            txtcreditlimit.setText("You have extended your credit limit amount of Rs." + Credit_Limit);
            adapter = new creditexpiredadapter(ctx, credit_extended_days, credit_order_id, credit_days);
            mRecyclerView.setAdapter(adapter);
        }

        Cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue sends the approve request it was handed (as Getpostponeproduct_Adapter does); offline it just shows a toast.
                if (Internet.checkConnection(ctx)) {
                    progress.show();
                    // The request is started just by constructing it; the instance is not kept.
                    new Sendrequest(ctx, "postponeapprove", "end_point", "setPostponeOrderAction", "json", JSON);
                } else {
                    Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Draws a line_seperator drawable under each visible row.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Dividers run across the width inside the RecyclerView's left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // Example: a child with bottom 200, bottomMargin 8 and a drawable height of 2 gets
                // a divider from y 208 to 210. The last visible row gets one as well.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                // Drawing in onDrawOver puts the divider on top of the child views rather than
                // underneath them.
                mDivider.draw(c);
            }
        }
    }
}
