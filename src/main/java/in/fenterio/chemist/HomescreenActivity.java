package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Fragments.sign_in_mob;

/**
 * Start screen of the staff, sales and delivery sign-in: the user picks a role, whose position
 * is kept as "homeposition" (0 stockist, 1 delivery person, 2 chemist, 3 chemist staff; the sign-in
 * screens map it to the user_pos code), and goes on to sign in; a sales person gets the mobile
 * sign-in of sales and delivery persons (Fragments.sign_in_mob) here.
 */
public class HomescreenActivity extends AppCompatActivity {

    static final String[] ROLES = {"Stockist", "Delivery Person", "Chemist", "Chemist Staff", "Sales Person"};
    ListView lvRoles;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        lvRoles = (ListView) findViewById(R.id.lv_home_roles);
        lvRoles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ROLES));
        lvRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 4) {
                    // the sales person signs in by mobile number: sign_in_mob, whose tab 0 is sales
                    edit.putInt("tabposition", 0).commit();
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new sign_in_mob())
                            .addToBackStack(null).commit();
                    return;
                }
                edit.putInt("homeposition", position);
                edit.commit();
                startActivity(new Intent(HomescreenActivity.this, Sign_in_Activity.class));
            }
        });
    }
}
