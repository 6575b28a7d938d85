/*
 * Menu screen for editing profile details, with a layout chosen by the saved role code. Code "1"
 * gets editprofile and any other code gets editprofilechemistlayout. Tapping a row opens an editor
 * screen picked by row position. The back arrow goes to the home screen for the role and clears
 * the task stack. The role code is read once in onCreate into a static field, which the back
 * handler reads later.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.utils.Namechanged;
import in.fenterio.chemist.zoemed.EditcoveredpinActivity;

public class Editprofileforchange extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView lv1;
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ImageView etbackbutton;
    /**
     * Role code from preferences, set in onCreate and read later by the back-button listener.
     */
    static String Flag;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        this.ctx = this;
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        Flag = pref.getString("flagtodetect", "");
        // The layout has to be set before the findViewById calls below, so both layouts must
        // contain listview1 and etbackbutton.
        if (Flag.equals("1")) {
            setContentView(R.layout.editprofile);
        } else {
            setContentView(R.layout.editprofilechemistlayout);
        }

        lv1 = (ListView) findViewById(R.id.listview1);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        // This activity is the item listener, so taps go to onItemClick.
        lv1.setOnItemClickListener(this);

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            // Each role has its own home screen: "1" tracker, "2" and "32" sales tracker, "3"
            // delivery person, "4" chemist main, "5" staff search. Any other code does nothing
            // here.
            public void onClick(View v) {
                if (Flag.equals("1")) {
                    Intent i = new Intent(Editprofileforchange.this, OrderConnectionTrackerActivity.class);
                    // Each target is started with flags that clear the existing stack and skip the
                    // transition animation.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                } else if (Flag.equals("2") || Flag.equals("32")) {
                    Intent i = new Intent(Editprofileforchange.this, orderconnectiontrackeractivityforsalespers.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                } else if (Flag.equals("3")) {
                    Intent i = new Intent(Editprofileforchange.this, DeliveryPersonActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                } else if (Flag.equals("4")) {
                    // The "search" page extra tells ChemistMainActivity which page to open.
                    Intent i = new Intent(Editprofileforchange.this, ChemistMainActivity.class).putExtra("page", "search");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                } else if (Flag.equals("5")) {
                    Intent i = new Intent(Editprofileforchange.this, SearchChemistActivityforchemist.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * The cases follow the row order of the list: name, shop name, email, mobile, password, then
     * add pin and delete pin. Reordering the rows means changing this switch too.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i=null;
        switch (position) {
            case 0:
                i = new Intent(this, Namechanged.class);
                break;
            case 1:
                i = new Intent(this, ShopNamechanged.class);
                break;
            case 2:
                i = new Intent(this, Emailchanged.class);
                break;
            case 3:
                i = new Intent(this, Mobilechanged.class);
                break;
            case 4:
                i = new Intent(this, Passwordchanged.class);
                break;
            case 5:
                // Rows 5 and 6 open the same pin editor; the pinidentify extra, "add" or "delete",
                // tells it which action to take.
                i = new Intent(this, EditcoveredpinActivity.class);
                i.putExtra("pinidentify","add");
                break;
            case 6:
                i = new Intent(this, EditcoveredpinActivity.class);
                i.putExtra("pinidentify","delete");
                break;
        }
        this.startActivity(i);
    }
}
