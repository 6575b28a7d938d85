/*
 * Shows a staff profile menu whose three list rows open the name, mobile-number and password
 * editing screens, and whose back icon returns to a role's home screen. The destination is read
 * from the flagtodetect entry of the zomed_pref preferences on each back tap. "1" opens
 * OrderConnectionTrackerActivity, "2" or "32" opens orderconnectiontrackeractivityforsalespers,
 * and "3" opens DeliveryPersonActivity. Any other value, including the "" default for a missing
 * entry, opens nothing.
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

import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.utils.Namechanged;

public class editprofileforstaff extends AppCompatActivity implements AdapterView.OnItemClickListener {
	ListView lv1;
	Context ctx;
	/**
	 * Static, so it is shared by all instances and overwritten on every back tap.
	 */
	static String Flag;
	
	SharedPreferences pref;
	SharedPreferences.Editor edit;
    ImageView etbackbutton;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists from Lollipop on. The system-bar-backgrounds flag must be set
		// and translucent status cleared for the colour to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
		}

		setContentView(R.layout.editprofileforchemiststaff);

		ctx = this;

		lv1=(ListView)findViewById(R.id.listview1);
		etbackbutton = findViewById(R.id.etbackbutton);
        lv1.setOnItemClickListener(this);
		
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();

		etbackbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Flag = pref.getString("flagtodetect", "");
				if (Flag.equals("1")) {
					// Starts the home screen without finishing this one, so this screen stays in
					// the back stack.
					Intent i = new Intent(editprofileforstaff.this, OrderConnectionTrackerActivity.class);
					startActivity(i);
				} else if (Flag.equals("2")||Flag.equals("32")) {
					Intent i = new Intent(editprofileforstaff.this, orderconnectiontrackeractivityforsalespers.class);
					startActivity(i);
				} else if (Flag.equals("3")) {
					Intent i = new Intent(editprofileforstaff.this, DeliveryPersonActivity.class);
					startActivity(i);
				}

			}
		});

		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = null;
		// position is the tapped row's index in lv1, so reordering the list's entries changes
		// which screen each row opens.
		switch (position) {

		case 0:
			i= new Intent(this, Namechanged.class);
			break;
		case 1:
			i = new Intent(this,Mobilechanged.class);
			break;
		case 2:
			
			i = new Intent(this,Passwordchanged.class);
			break;
		}
		startActivity(i);
		
	}
}
