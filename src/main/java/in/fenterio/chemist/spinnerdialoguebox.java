/*
 * Modal quantity prompt opened with an int under countttogetback and a spinnerflag string. Neither
 * Back nor a touch outside closes it, so it ends only through Cancel or an accepted Submit. Cancel
 * broadcasts is_btncancel with the count id to the search adapter action. Submit rejects empty,
 * non-numeric, zero and over-100000 input. With the scheme flag it returns the text as activity
 * result 911; otherwise it stores the number as Valuequantity in preferences and broadcasts
 * is_btnsubmit to the redeem or search adapter action.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.library.LiveButton;

public class spinnerdialoguebox extends AppCompatActivity {
    LiveButton Submit;
    LiveButton  Cancelbtn;
    EditText quantity;
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    int countid;
    String spinnerflag ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinnerdialogebox);
        ctx = this;
        pref = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
        edit = pref.edit();
        setFinishOnTouchOutside(false);
        quantity = (EditText) findViewById(R.id.etquan);
        Submit = (LiveButton)findViewById(R.id.Submitquantity);
        Cancelbtn = (LiveButton) findViewById(R.id.Cancelbtn);

        // getInt falls back to 0 and getString to an empty string when a key is absent; the intent
        // itself must carry extras.
        Bundle extras = getIntent().getExtras();
         countid = extras.getInt("countttogetback");
        spinnerflag = extras.getString("spinnerflag","");

        Cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes nothing to preferences and sets no result, whatever the flag, so a
                // caller waiting for a result receives RESULT_CANCELED.
                Intent intentcancel = new Intent();
                intentcancel.setAction("in.globalspace.android.SyncFinishedsearchAdapter");
                intentcancel.addCategory(Intent.CATEGORY_DEFAULT);
                intentcancel.putExtra("isunchecked", "is_btncancel");
                intentcancel.putExtra("countid",countid);
                ctx.sendBroadcast(intentcancel);
                finish();
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Text made only of spaces is not empty here; it fails parseInt below and gets the
               // invalid-quantity toast.
               if(!quantity.getText().toString().equals("")) {
                   int callbackentereddquantity;
                   try {
                       // parseInt throws for text that is not an integer and for values outside
                       // the int range, e.g. 3000000000; both end in the toast below.
                       callbackentereddquantity = Integer.parseInt(quantity.getText().toString());
                   } catch (NumberFormatException e) {
                       Toast.makeText(ctx, "Please Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // The upper test is strict, so 100000 is accepted and 100001 is refused.
                   if (callbackentereddquantity == 0) {
                       Toast.makeText(ctx, "Please Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                   }
                   else if(callbackentereddquantity > 100000)
                   {
                       Toast.makeText(ctx, "Quantity must be less than 100000", Toast.LENGTH_SHORT).show();
                   }
                   else {

                       if (spinnerflag.equals("scheme")) {

                           Intent intentresultforscheme = new Intent();
                           // Returns the raw text rather than the parsed number, so an input of
                           // 007 reaches the caller as 007; preferences are not touched on this
                           // path.
                           intentresultforscheme.putExtra("enteredqty",quantity.getText().toString());
                           intentresultforscheme.putExtra("callbackflag","scheme");
                           setResult(911,intentresultforscheme);
                       }

                       else  if (spinnerflag.equals("redeem")) {
                           // commit writes synchronously, so the stored quantity is already saved
                           // when the broadcast below goes out.
                           edit.putInt("Valuequantity", callbackentereddquantity);
                           edit.commit();

                           Intent intentsubmit = new Intent();
                           intentsubmit.setAction("in.globalspace.android.SyncredeemchoicelistAdapter");
                           intentsubmit.addCategory(Intent.CATEGORY_DEFAULT);
                           intentsubmit.putExtra("isunchecked", "is_btnsubmit");
                           intentsubmit.putExtra("countid", countid);
                           ctx.sendBroadcast(intentsubmit);
                       } else {
                           edit.putInt("Valuequantity", callbackentereddquantity);
                           edit.commit();

                           Intent intentsubmit = new Intent();
                           intentsubmit.setAction("in.globalspace.android.SyncFinishedsearchAdapter");
                           intentsubmit.addCategory(Intent.CATEGORY_DEFAULT);
                           intentsubmit.putExtra("isunchecked", "is_btnsubmit");
                           intentsubmit.putExtra("countid", countid);
                           ctx.sendBroadcast(intentsubmit);
                       }
                       try{
                         // Hiding the keyboard is best effort; any exception is only printed, so
                         // finish still runs.
                         InputMethodManager imm = (InputMethodManager) ctx
                                 .getSystemService(INPUT_METHOD_SERVICE);
                         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        catch(Exception e)
                       {
                         e.printStackTrace();
                        }

                       finish();
                   }
               }
               else
               {
                   Toast.makeText(ctx, "Please Enter quantity", Toast.LENGTH_SHORT).show();
               }

            }
        });

    }
    @Override
    public void onBackPressed() {
        // back is disabled while this dialog is shown
    }
}
