/*
 * Drives a two-step chemist lookup and registration screen for a salesperson. The submit button
 * first sends the entered drug license number to the getChemistByDrugNo endpoint through
 * Sendrequest and shows a spinner. The answer arrives as an ACTION_SYNC_FINISHED_salesorder
 * broadcast carrying an IS_PRODUCTAVAILABLE string. Depending on that string, the receiver opens
 * the order book, opens ProgressbarActivity, or reveals the hidden registration form and rebinds
 * the same button to send the full chemist details to setSalesChemist. Flags and the signed-in
 * user id pass between screens through the "zomed_pref" shared preferences.
 */
package in.fenterio.chemist.Salesperson;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.library.LiveButton;

import java.util.ArrayList;

public class salespersbookactivity extends Fragment {
	/**
	 * Action of the broadcast this fragment listens for. viewesalespersordbookadapter also sends
	 * on it with the value "cancelled", which matches none of the receiver's branches, so that
	 * broadcast changes nothing here.
	 */
	public static final String ACTION_SYNC_FINISHED_salesorder = "in.globalspace.android.Syncsalesorder";


	/**
	 * Holds the registration fields. It starts hidden and is shown only when the lookup answers
	 * NOT_register.
	 */
	LinearLayout mainlt;
	Context ctx;
	SharedPreferences pref;
	static SharedPreferences.Editor edit;
	LiveButton btnsubmit;
	/**
	 * Static spinner shown before the lookup request and dismissed by the receiver in each of its
	 * three handled branches.
	 */
	public static ProgressDialog progress;
	EditText etShopName, etEmailId, etMObile, etStreet, etArea, etCity, etState, etpin, Druglicenseno, ETName;
	String shopname, mailid, mobileno, street, Area, city, pin, state, strDruglicenseno, strname;
	/**
	 * JSON text sent as the "details" parameter. It is rebuilt before each request, first with the
	 * drug number alone and later with the full registration.
	 */
	public static String details;

	private TextInputLayout inputLayoutname, inputLayoutshopname, inputLayoutmailid,
			inputLayoutmobileno, inputLayoutstreet, inputLayoutArea,
			inputLayoutcity, inputLayoutstate, inputLayoutDruglicnum,
			inputLayoutpin;

	ScrollView scrollViewRegister1;
	/**
	 * Regex checked only by the registration submit. The live field validator uses
	 * Patterns.EMAIL_ADDRESS instead, so the two checks can disagree on the same address.
	 */
	String emailPattern;
	static ArrayList<String> chemistdetails = new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ctx =getActivity();
		View view = inflater.inflate(R.layout.activitysalespersbook,
				container, false);
		// Same preference file as viewesalespersordbookadapter. The static editor is reused by the
		// receiver for its flag writes.
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		
		progress = new ProgressDialog(ctx);
		inputLayoutname = (TextInputLayout) view.findViewById(R.id.input_layout_name);
		inputLayoutshopname = (TextInputLayout) view
				.findViewById(R.id.input_layout_shopname);
		inputLayoutmailid = (TextInputLayout) view
				.findViewById(R.id.input_layout_email);
		inputLayoutmobileno = (TextInputLayout) view
				.findViewById(R.id.input_layout_mobnum);
		inputLayoutstreet = (TextInputLayout) view
				.findViewById(R.id.input_layout_street);
		inputLayoutArea = (TextInputLayout) view
				.findViewById(R.id.input_layout_Area);
		inputLayoutcity = (TextInputLayout) view
				.findViewById(R.id.input_layout_city);
		inputLayoutstate = (TextInputLayout) view
				.findViewById(R.id.input_layout_state);
		inputLayoutpin = (TextInputLayout) view
				.findViewById(R.id.input_layout_pin);
		inputLayoutDruglicnum = (TextInputLayout) view
				.findViewById(R.id.input_layout_druglicnum);
		etShopName = (EditText) view.findViewById(R.id.etShopName);
		etEmailId = (EditText) view.findViewById(R.id.etEmailId);
		etMObile = (EditText) view.findViewById(R.id.etMObile);
		etStreet = (EditText) view.findViewById(R.id.etStreet);
		etArea = (EditText) view.findViewById(R.id.etArea);

		etCity = (EditText) view.findViewById(R.id.etCity);

		etpin = (EditText) view.findViewById(R.id.etpin);
		etState = (EditText) view.findViewById(R.id.etState);

		ETName = (EditText) view.findViewById(R.id.Name);
		Druglicenseno = (EditText) view.findViewById(R.id.Druglicenseno);

		// Each watcher re-runs the validator that matches its field after every edit, so the error
		// under a field updates as the user types.
		etShopName.addTextChangedListener(new MyTextWatcher(etShopName));
		etArea.addTextChangedListener(new MyTextWatcher(etArea));
		etState.addTextChangedListener(new MyTextWatcher(etState));
		ETName.addTextChangedListener(new MyTextWatcher(ETName));
		Druglicenseno.addTextChangedListener(new MyTextWatcher(Druglicenseno));
		etpin.addTextChangedListener(new MyTextWatcher(etpin));
		etCity.addTextChangedListener(new MyTextWatcher(etCity));
		etStreet.addTextChangedListener(new MyTextWatcher(etStreet));
		etEmailId.addTextChangedListener(new MyTextWatcher(etEmailId));
		etMObile.addTextChangedListener(new MyTextWatcher(etMObile));

		btnsubmit = (LiveButton) view.findViewById(R.id.btnsubmit);

		mainlt = (LinearLayout) view.findViewById(R.id.mainlt);

		emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
		IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_salesorder);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The receiver is registered on the host activity as not exported and unregistered in
		// onDestroyView, so each created view pairs with exactly one unregister.
		ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// The form stays hidden until the lookup reports that the chemist is unknown.
		mainlt.setVisibility(View.GONE);
		


	btnsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// submitForm only marks fields with errors. Whether the lookup is sent depends
				// solely on the drug license check below.
				submitForm();
				strDruglicenseno = Druglicenseno.getText().toString();
			
				if (strDruglicenseno.trim().equals("")) {
					Toast.makeText(ctx, "Please fill Drug license number ", Toast.LENGTH_SHORT).show();
				}
				else
				{
					
					progress.setMessage("Loading...");
					progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progress.setCancelable(true);
					progress.setIndeterminate(true);
					progress.show();
					// For a license number MH-123 this yields {"drug_no":"MH-123"}.
					details = "{\"drug_no\":\"" + strDruglicenseno + "\"}";
					// The answer is not returned here. It comes back later as a broadcast to
					// SyncServiceCompleatedBroadcastReceiver.
					new Sendrequest(ctx, "salespersbookactivity.drug_no", "end_point", "getChemistByDrugNo", "details", details);
					
				}
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in onCreateView. Without it the receiver would keep firing into
		// a fragment whose views are gone.
		getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
	}

	// Validate request data
	private void submitForm() {
		// The checks run in a fixed order and stop at the first failing field, so later fields are
		// not re-checked on that call.
		if (!validateName()) {
			return;
		}
		if (!validateshopname()) {
			return;
		}
		if (!validateemail()) {
			return;
		}
		if (!validatemobnum()) {
			return;
		}
		if (!validateArea()) {
			return;
		}
		if (!validatecity()) {
			return;
		}
		if (!validatestreet()) {
			return;
		}
		if (!validatestate()) {
			return;
		}
		if (!validatedruglicnum()) {
			return;
		}
		if (!validatepin()) {

		}

	}

	private boolean validateName() {
		if (ETName.getText().toString().trim().isEmpty()) {
			inputLayoutname.setError(getString(R.string.err_msg_name));
			return false;
		} else {
			inputLayoutname.setError("");
		}

		return true;
	}

	private boolean validateshopname() {
		if (etShopName.getText().toString().trim().isEmpty()) {
			inputLayoutshopname.setError(getString(R.string.err_msg_shopname));
			return false;
		} else {
			inputLayoutshopname.setError("");
		}

		return true;
	}

	private boolean validateemail() {
		String email = etEmailId.getText().toString().trim();

		if (email.isEmpty() || !isValidEmail(email)) {
			inputLayoutmailid.setError(getString(R.string.err_msg_email));
			return false;
		} else {
			inputLayoutmailid.setError("");
		}

		return true;
	}

	private boolean validatemobnum() {
		// Counts raw characters, untrimmed. "98765" fails, while "98765 4321" (10 characters with
		// a space) passes.
		if (etMObile.length() < 10) {
			inputLayoutmobileno.setError(getString(R.string.err_msg_mob));
			return false;
		} else {
			inputLayoutmobileno.setError("");
		}

		return true;

	}

	private boolean validateArea() {
		if (etArea.getText().toString().trim().isEmpty()) {
			inputLayoutArea.setError(getString(R.string.err_msg_area));
			return false;
		} else {
			inputLayoutArea.setError("");
		}
		return true;
	}

	private boolean validatedruglicnum() {
		if (Druglicenseno.getText().toString().trim().isEmpty()) {
			inputLayoutDruglicnum
					.setError(getString(R.string.err_msg_druglicnum));
			return false;
		} else {
			inputLayoutDruglicnum.setError("");

		}
		return true;
	}

	private boolean validatepin() {

		// Only a lower bound of six characters applies here. The registration submit later also
		// rejects more than six.
		if (etpin.length() < 6) {
			inputLayoutpin.setError(getString(R.string.err_msg_pin));
			return false;
		} else {
			inputLayoutpin.setError("");
		}
		return true;

	}

	private boolean validatecity() {

		if (etCity.getText().toString().trim().isEmpty()) {
			inputLayoutcity.setError(getString(R.string.err_msg_city));
			return false;
		} else {
			inputLayoutcity.setError("");

		}
		return true;
	}

	private boolean validatestreet() {

		if (etStreet.getText().toString().trim().isEmpty()) {
			inputLayoutstreet.setError(getString(R.string.err_msg_Street));
			return false;
		} else {
			inputLayoutstreet.setError("");

		}
		return true;
	}

	private boolean validatestate() {
		if (etState.getText().toString().trim().isEmpty()) {
			inputLayoutstate.setError(getString(R.string.err_msg_State));
			return false;
		} else {

			inputLayoutstate.setError("");
		}
		return true;
	}

	private static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	// Validates the watched field whenever its text changes
	private class MyTextWatcher implements TextWatcher {

		/**
		 * The watched field. Its view id selects which validator runs after each edit.
		 */
		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable editable) {
			// Ids with no case fall through, so no validator runs for them.
			switch (view.getId()) {
			case R.id.Name:
				validateName();
				break;
			case R.id.etShopName:
				validateshopname();
				break;
			case R.id.etArea:
				validateArea();
				break;
			case R.id.etCity:
				validatecity();
				break;
			case R.id.etState:
				validatestate();
				break;
			case R.id.Druglicenseno:
				validatedruglicnum();
				break;
			case R.id.etpin:
				validatepin();
				break;
			case R.id.etStreet:
				validatestreet();
				break;
			case R.id.etEmailId:
				validateemail();
				break;
			case R.id.etMObile:
				validatemobnum();
				break;

			}
		}
	}

	// Request focus
	private void requestFocus(View view) {
		// The soft keyboard is forced visible only when the view actually took focus.
		if (view.requestFocus()) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}



	/**
	 * Handles the lookup and registration answers. The branch is chosen by the IS_PRODUCTAVAILABLE
	 * extra.
	 */
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String isproductavilable = intent.getStringExtra("IS_PRODUCTAVAILABLE");
			// The chemist is known and ready for sales, so the screen moves straight to the order
			// book.
			if (isproductavilable.equals("prod_recievedforsales")) {
				progress.dismiss();
				// commit writes synchronously, so the cleared flag is stored before
				// salespersonOrderbook starts.
				edit.putBoolean("isconnectedchemistcall", false);
				edit.commit();
			
				Intent i=new Intent(context,salespersonOrderbook.class);
				startActivity(i);
				
			}
					else if (isproductavilable.equals("already_register")) {
					progress.dismiss();
					startActivity(new Intent(ctx, ProgressbarActivity.class));
			}else if (isproductavilable.equals("NOT_register")) {
				progress.dismiss();
				// Unknown chemist: the form is revealed so the salesperson can register it.
				mainlt.setVisibility(View.VISIBLE);
				// Replaces the lookup listener, so from now on the button submits the registration
				// instead of repeating the lookup.
				btnsubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 shopname = etShopName.getText().toString();
						 mailid = etEmailId.getText().toString();
						 mobileno = etMObile.getText().toString();
						 street = etStreet.getText().toString();
						 Area = etArea.getText().toString();
						 city = etCity.getText().toString();
						 pin = etpin.getText().toString();
						 state = etState.getText().toString();
						strname = ETName.getText().toString();
						// Keeps the drug number entered for the lookup. Any later edit to that
						// field is not picked up here.
						strDruglicenseno = strDruglicenseno;

						// The drug number is left out of this check because the lookup step
						// already required it.
						if (shopname.trim().equals("") || mailid.trim().equals("")
								|| mobileno.trim().equals("")
								|| street.trim().equals("")
								|| Area.trim().equals("")
								|| city.trim().equals("")
								|| pin.trim().equals("") 
								|| state.trim().equals("")
								|| strname.trim().equals("")) {
							Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT)
									.show();
						} else if (!mailid.trim().matches(emailPattern)) {
							Toast.makeText(ctx, "Invalid email address", Toast.LENGTH_SHORT).show();
						} else if (mobileno.trim().length() < 10) {
							Toast.makeText(ctx, "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
						} else if (mobileno.trim().length() > 10) {
							Toast.makeText(ctx, "Mobile number should not be greater than 10 digits", Toast.LENGTH_SHORT).show();
						}else if (pin.trim().length() < 6) {
							Toast.makeText(ctx, "Pin number should not be less than 6 digits", Toast.LENGTH_SHORT).show();
						}else if (pin.trim().length() > 6) {
							Toast.makeText(ctx, "Pin number should not be gretaer than 6 digits", Toast.LENGTH_SHORT).show();
						}
						
						else {

							// ProgressbarActivity is started and the new-user flag is committed
							// before the registration request is sent.
							Intent i=new Intent(ctx,ProgressbarActivity.class);
							startActivity(i);
							edit.putBoolean("isnewuserdetail", true);
							edit.commit();
							// Builds ten string keys, from name through drug_no, in a single JSON
							// object.
							details = "{\"name\":\"" + strname + "\","
									+ "\"shopname\":\"" + shopname + "\","
									+ "\"mailid\":\"" + mailid + "\","
									+ "\"mobileno\":\"" + mobileno + "\","
									+ "\"street\":\"" + street + "\","
									+ "\"Area\":\"" + Area + "\"," + "\"city\":\""
									+ city + "\"," + "\"pin\":\"" + pin + "\","
									+ "\"state\":\"" + state + "\","
									+ "\"drug_no\":\"" + strDruglicenseno + "\"}";
							// The employee id comes from "user_id_signin" and is an empty string
							// when that key is absent.
							new Sendrequest(ctx, "salespersbookactivity.details", "end_point", "setSalesChemist", "emp_id",
									pref.getString("user_id_signin", ""), "details", details);

							
						}
					}
				});
				
			}
			
		}
		
	};
	
	

	}
