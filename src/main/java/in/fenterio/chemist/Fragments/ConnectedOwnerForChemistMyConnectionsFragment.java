/*
 * Shows one connected owner's name, address, email and mobile number in a fixed layout, with every
 * label set in the Roboto font. The constructor stores the values in fields, and onCreateView
 * reads them later to fill the text views. The values must therefore be set before the view is
 * created, and they live only in this instance.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedOwnerForChemistMyConnectionsFragment extends Fragment
{
    ListView lvChemistDetails;
    ArrayList<String> alProductName;
    Context context;
    TextView tvAddress,tvChemistDetails,tvName,tvPhone,tvMobile,tvEmail;
    /**
     * stock_Email, imeitosend and sendfrom start as empty strings. Acceptname, StrAddress,
     * MobileNo and altmobile start as null when the no-arg constructor is used.
     */
    String stock_Email = "";
    String Acceptname, StrAddress, MobileNo,altmobile;
    String imeitosend = "";
    String sendfrom = "";

        /**
         * The values arrive through constructor arguments and are kept only in fields, so the
         * instance must be built with this constructor to show them; the framework's restore uses
         * the no-arg one and leaves the labels empty. altMobile must be non-null because equals
         * is called on it. The literal text "null" is replaced with a readable message.
         */
        public ConnectedOwnerForChemistMyConnectionsFragment(String IMEI,String acceptname, String strAddress, String mobileNo,String altMobile,String email) {
           this.imeitosend = IMEI;
            this.Acceptname = acceptname;
            this.StrAddress = strAddress;
            this.MobileNo = mobileNo;
            this.altmobile = altMobile;
            this.stock_Email = email;
            if(altMobile.equals("null"))
            {
                this.altmobile = "No alternate mobile number found";
            }
        }

        /**
         * The no-arg constructor sets nothing, so onCreateView passes null address, name and
         * mobile values, and an empty email, to the labels.
         */
        public ConnectedOwnerForChemistMyConnectionsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super.onCreateView(inflater, container, savedInstanceState);
            // getActivity() must be non-null here, which holds while the fragment is attached. The
            // application context is kept rather than the activity.
            context = getActivity().getApplicationContext();
            // The font is loaded from the app assets each time the view is created.
            // createFromAsset throws if the asset path cannot be found.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");

            View rootView = inflater.inflate(R.layout.fragment_view_connected_owner_chemist_my_connections, container, false);
            tvChemistDetails = (TextView) rootView.findViewById(R.id.tvChemistDetails);
            tvName = (TextView) rootView.findViewById(R.id.tvName);
            tvPhone = (TextView) rootView.findViewById(R.id.tvPhone);
            tvMobile = (TextView) rootView.findViewById(R.id.tvMobile);
            tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
            // The email label is bound to the view with id tvphonemiddle. It gets the font below
            // but no text.
            tvEmail = (TextView) rootView.findViewById(R.id.tvphonemiddle);

            tvChemistDetails.setTypeface(typeface);
            tvName.setTypeface(typeface);
            tvPhone.setTypeface(typeface);
            tvMobile.setTypeface(typeface);
            tvEmail.setTypeface(typeface);

            tvAddress.setText(StrAddress);
            // The stored email is written into the tvPhone view, while the mobile number goes to
            // tvMobile two lines down.
            tvPhone.setText(stock_Email);
            tvName.setText(Acceptname);
            tvMobile.setText(MobileNo);
            return rootView;
        }

}
