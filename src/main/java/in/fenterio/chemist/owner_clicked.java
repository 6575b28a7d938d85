/*
 * Collects a stockist owner's shop and contact details in a fragment, checks them, and opens
 * MainActivity with every value as an intent extra plus the flag given to the constructor. Nothing
 * is sent or stored here: the done handler reads each field at click time and shows a toast for
 * the first failed check. The radio fields declared here are not read in this code.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class owner_clicked extends Fragment {
	EditText entrshopname, ownername, Phoneno, mobno, email, Add, pinno, druglicence, otpno;
	Context ctx;
	Button done;
	String emailPattern;
	RadioGroup radio_grp;
	RadioButton rad_btn_shop, rad_btn_other;
	SharedPreferences pref;
	/**
	 * Set only by the one-argument constructor and passed on as the "Flag" extra. When the
	 * framework recreates the fragment through the no-argument constructor, it is "" again.
	 */
	public String valueRadioGroup = "";
	View v;
	Boolean statusRadioGroupIndex_owner;

	public owner_clicked() {
	}

	public owner_clicked(String flag) {
		this.valueRadioGroup = flag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ctx = getActivity();

		v = inflater.inflate(R.layout.stockist_owner_click, container, false);
		entrshopname = (EditText) v.findViewById(R.id.shopname);
		ownername = (EditText) v.findViewById(R.id.owername);
		Phoneno = (EditText) v.findViewById(R.id.Phonenum);
		mobno = (EditText) v.findViewById(R.id.Mobilenum);
		email = (EditText) v.findViewById(R.id.Email);
		Add = (EditText) v.findViewById(R.id.add);
		pinno = (EditText) v.findViewById(R.id.pinum);
		druglicence = (EditText) v.findViewById(R.id.licnum);
		otpno = (EditText) v.findViewById(R.id.otp);
		done = (Button) v.findViewById(R.id.done);
		emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shopname = entrshopname.getText().toString();
				String ownername1 = ownername.getText().toString();
				String phonenum = Phoneno.getText().toString();
				String mobileno = mobno.getText().toString();
				String email1 = email.getText().toString();
				String add = Add.getText().toString();
				String pinno1 = pinno.getText().toString();
				String druglicncnum = druglicence.getText().toString();
				String otpnum = otpno.getText().toString();
				// Checks run in order: any blank trimmed field, then the email pattern, then
				// mobile length. Only a minimum of 10 characters is enforced for the mobile
				// number, and phone and PIN are checked only for blanks.
				if (shopname.trim().equals("") || ownername1.trim().equals("") || phonenum.trim().equals("") || mobileno.trim().equals("") || email1.trim().equals("") ||
						add.trim().equals("") || pinno1.trim().equals("") || druglicncnum.trim().equals("") || otpnum.trim().equals("")) {
					done.setEnabled(true);
					Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
				} else if (!email1.trim().matches(emailPattern)) {
					Toast.makeText(getActivity().getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
				} else if (mobileno.trim().length() < 10) {
					Toast.makeText(getActivity().getApplicationContext(), "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
				} else {
					Intent selectCatIntent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
					// The OR of the same flag equals FLAG_ACTIVITY_CLEAR_TOP, so an existing
					// MainActivity in the task is brought forward and the activities above it are
					// cleared.
					selectCatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Extras hold the untrimmed text, so any surrounding spaces reach
					// MainActivity.
					selectCatIntent.putExtra("name", shopname);
					selectCatIntent.putExtra("owner_name", ownername1);
					selectCatIntent.putExtra("phonenum", phonenum);
					selectCatIntent.putExtra("mobile", mobileno);
					selectCatIntent.putExtra("email", email1);
					selectCatIntent.putExtra("Add", add);
					selectCatIntent.putExtra("pin_no", pinno1);
					selectCatIntent.putExtra("drug_license", druglicncnum);
					selectCatIntent.putExtra("otpnum", otpnum);
					selectCatIntent.putExtra("Flag", valueRadioGroup);
					startActivity(selectCatIntent);
				}
			}
		});


		return v;
	}

}
