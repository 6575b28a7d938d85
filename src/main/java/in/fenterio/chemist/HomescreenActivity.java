package in.fenterio.chemist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import in.fenterio.chemist.Fragments.sign_in_mob;

/**
 * Start screen of the staff, sales and delivery sign-in: the user picks a role, whose position
 * is kept as "homeposition" (0 stockist, 1 delivery person, 2 chemist, 3 chemist staff; the sign-in
 * screens map it to the user_pos code), and goes on to sign in by email; a sales or delivery person
 * signs in by mobile number on Fragments.sign_in_mob here, a staff member on Sign_in_Activity_mob.
 * The field staff's launcher entry; like SignIn, it asks for the phone state the sign-ins read.
 */
public class HomescreenActivity extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 98;
    static final String[] ROLES = {"Stockist", "Delivery Person", "Chemist", "Chemist Staff", "Sales Person",
            "Delivery Person (mobile number)", "Chemist Staff (mobile number)"};
    ListView lvRoles;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
        lvRoles = (ListView) findViewById(R.id.lv_home_roles);
        lvRoles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ROLES));
        lvRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 4 || position == 5) {
                    // sales and delivery persons sign in by mobile number: sign_in_mob, whose tab 0 is
                    // sales and tab 1 delivery
                    edit.putInt("tabposition", position - 4).commit();
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new sign_in_mob())
                            .addToBackStack(null).commit();
                    return;
                }
                // staff (position 3) also signs in by mobile number on Sign_in_Activity_mob
                edit.putInt("homeposition", position == 6 ? 3 : position);
                edit.commit();
                startActivity(new Intent(HomescreenActivity.this, position == 6 ? Sign_in_Activity_mob.class : Sign_in_Activity.class));
            }
        });
    }
}
