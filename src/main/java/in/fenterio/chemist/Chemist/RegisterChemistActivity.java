/*
 * Collects a chemist's shop registration details in a form and, once they pass checks, hands them
 * to MainActivity as intent extras. onCreate builds the screen, binds the fields, starts
 * lat_long_service and reads a latitude and longitude once. All checking happens in the next
 * button's click handler. Every field must be non-blank, then the email must fit emailPattern,
 * then the mobile number must have at least ten characters. Only when all three pass is
 * MainActivity started with the values, the coordinates and a Flag extra, and this screen
 * finished.
 */
package in.fenterio.chemist.Chemist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.MainActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.lat_long_service;

public class RegisterChemistActivity extends AppCompatActivity {

	Context context;
	String emailPattern;
	double latitude, longitude;

	EditText txtshopName, txtEmail, txtMobileno, txtownername, txtAddress, txtpin_no, txtDrug_licence_no,createpassword;
	ScrollView mainScroll;
	Button btnRegister,btnNext;
	String deviceIMEI = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_chemist);
		context = this;

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a root attaches main_med_india_first_layout as a child of
		// layoutFirstRegister.
		inflater.inflate(R.layout.main_med_india_first_layout, (LinearLayout) findViewById(R.id.layoutFirstRegister));

		mainScroll = (ScrollView) findViewById(R.id.scrollViewRegister);

		btnNext = (Button) findViewById(R.id.buttonNextRegister);
		txtshopName = (EditText) findViewById(R.id.etShopName);
		txtEmail = (EditText) findViewById(R.id.etEmailID);
		txtMobileno = (EditText) findViewById(R.id.etMobNumber);
		txtownername = (EditText) findViewById(R.id.etOwnerName);
		txtpin_no = (EditText) findViewById(R.id.etPin);
		txtDrug_licence_no = (EditText) findViewById(R.id.etDrugLicenceNo);
		txtAddress = (EditText) findViewById(R.id.etAddress);
		// Looked up by the same id as btnNext, so both fields point at one button.
		btnRegister =(Button) findViewById(R.id.buttonNextRegister);
		createpassword = (EditText) findViewById(R.id.etCreatepassword);

		emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

		getIntent().getStringExtra("identifier_flag");

		//getting latitude and longitude
		Intent intnet = new Intent(context, lat_long_service.class);
		this.startService(intnet);
		// The coordinates are taken once, here at creation, from a new lat_long_service instance,
		// and every later tap sends these same values.
		lat_long_service service = new lat_long_service(context);
		latitude = service.getLatitude();
		longitude = service.getLongitude();

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shopName = txtshopName.getText().toString();
				String email = txtEmail.getText().toString();
				String mobileno = txtMobileno.getText().toString();
				String address = txtAddress.getText().toString();
				String pin_no = txtpin_no.getText().toString();
				String drug_license_no = txtDrug_licence_no.getText().toString();
				String owner_name = txtownername.getText().toString();
				String create_password =createpassword.getText().toString();


				// Fields are tested after trim, so a field of only spaces counts as empty, but the
				// untrimmed text is what gets sent.
				if (shopName.trim().equals("") || email.trim().equals("") || mobileno.trim().equals("") || address.trim().equals("") || pin_no.trim().equals("") || drug_license_no.trim().equals("") || owner_name.trim().equals("")||create_password.trim().equals("")) {
					btnRegister.setEnabled(true);
					Toast.makeText(context, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
				} else {
					if (!email.trim().matches(emailPattern)) {
						Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();

					} else if (mobileno.trim().length() < 10) {
						Toast.makeText(getApplicationContext(), "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						// If MainActivity is already in the task, the activities above it are
						// removed.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("name", shopName);
						intent.putExtra("email", email);
						intent.putExtra("mobile", mobileno);
						intent.putExtra("address", address);
						intent.putExtra("pin_no", pin_no);
						intent.putExtra("drug_license", drug_license_no);
						intent.putExtra("owner_name", owner_name);
						intent.putExtra("create_password", create_password);
						intent.putExtra("latitude", latitude);
						intent.putExtra("longitude", longitude);
						intent.putExtra("Flag", "4");

						startActivity(intent);
						// Finishing removes the form, so going back from MainActivity does not
						// return to it.
						finish();
					}

				}
			}
		});
	}
}
