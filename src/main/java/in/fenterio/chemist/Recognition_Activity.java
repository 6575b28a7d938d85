/*
 * Lets the user choose between Stockist and Chemist. Each choice highlights its own label and
 * greys the other, stores the choice in the static Name and type_id fields and in the
 * Recognition_flag preference, then opens the identifier screen for that type. Only the Chemist
 * choice also records the type in the local database, which DBAdapter.init prepares in onCreate.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class Recognition_Activity extends AppCompatActivity {

	TextView tvStockist, tvchemist, tvPatient;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	Context ctx;
	public static String Name ;
	Boolean is_first = false;
	ActionBar actionBar;
	double latitude;
	double longitude;
	String customer_id = "";
/**
 * Set to 1 for stockist and 2 for chemist. It is static, so other screens can read the latest
 * choice.
 */
public static String type_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which comes later in this
		// method.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Status bar colouring exists only from Lollipop on. The translucent flag is cleared so
		// that the colour shows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));

		}
		setContentView(R.layout.activity_recognition);
		// Initialised here, before either click handler can call into DBAdapter.
		DBAdapter.init(this);
		ctx = this;
		pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		is_first = pref.getBoolean("IS_FIRSTTIME", false);
		tvStockist = (TextView) findViewById(R.id.tvStockist);
		tvchemist = (TextView) findViewById(R.id.tvChemist);
		tvStockist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvStockist.setTextColor(Color.parseColor("#ffffff"));
				tvStockist.setBackgroundColor(Color.parseColor("#F57D65"));
				tvchemist.setBackgroundColor(Color.parseColor("#d8d8d8"));
				Name="Stockiest";
				type_id="1";
				Intent intent = new Intent(Recognition_Activity.this, Person_identifier.class);
				// commit writes synchronously, so the flag is saved before the next screen starts.
				edit.putString("Recognition_flag", "stockiest");
				edit.commit();
				startActivity(intent);
			}
		});
		tvchemist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvchemist.setTextColor(Color.parseColor("#ffffff"));
				tvchemist.setBackgroundColor(Color.parseColor("#F57D65"));
				tvStockist.setBackgroundColor(Color.parseColor("#d8d8d8"));
				Name="Chemist";
				type_id="2";
				// Only this branch stores the customer type; the stockist branch opens its screen
				// without it.
				DBAdapter.insertcustomertypeInfo(Name,type_id);
				Intent intent = new Intent(Recognition_Activity.this, Chemist_person_identifier.class);
				edit.putString("Recognition_flag", "chemist");
				edit.commit();
				startActivity(intent);
			}
		});


	}
}
