/*
 * Collects a chemist's shop registration details and passes them on to MainActivity. Pressing done
 * reads nine text fields. If any of them is blank after trimming, it shows a "fill the info"
 * toast. Otherwise it checks the email against a pattern and the mobile number's length, and shows
 * a toast for the first check that fails. When every check passes, all nine values go to
 * MainActivity as string extras, along with Flag "4".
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class chemist_clicked extends Fragment{
    public chemist_clicked(){

    }

    /**
     * Android recreates fragments through the empty constructor, so a value passed here is not
     * brought back after recreation.
     */
    public chemist_clicked(String valueRadioGroup) {
        this.valueRadioGroup = valueRadioGroup;
    }

    View v;
    Context ctx;
    Boolean statusRadioGroupIndex_owner;
    EditText entrshopname,ownername,Phoneno,mobno,email,Add,pinno,druglicence,otpno;
    RadioButton rad_btn_shop,rad_btn_other;
    Button done;
    String emailPattern;
    SharedPreferences pref;
    public String valueRadioGroup="";
    RadioGroup radio_grp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.chemist_clicked,container,false);
        entrshopname=(EditText)v.findViewById(R.id.shopname);
        ownername=(EditText)v.findViewById(R.id.owername);
        Phoneno=(EditText)v.findViewById(R.id.Phonenum);
        mobno=(EditText)v.findViewById(R.id.Mobilenum);
        email=(EditText)v.findViewById(R.id.Email);
        Add=(EditText)v.findViewById(R.id.add);
        pinno=(EditText)v.findViewById(R.id.pinum);
        druglicence=(EditText)v.findViewById(R.id.licnum);
        otpno=(EditText)v.findViewById(R.id.otp);
        done=(Button)v.findViewById(R.id.done);
        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String shopname = entrshopname.getText().toString();
                String ownrname = ownername.getText().toString();
                String phonnum = Phoneno.getText().toString();
                String mobleno = mobno.getText().toString();
                String email_str = email.getText().toString();
                String add = Add.getText().toString();
                String pinnum = pinno.getText().toString();
                String drug_licence_num = druglicence.getText().toString();
                String otp_num = otpno.getText().toString();

                // All nine fields have to be non-empty after trimming. A field that holds only
                // spaces counts as empty.
                if (!(shopname.trim().equals("")) && !(ownrname.trim().equals("")) && !(phonnum.trim().equals(""))
                        && !(mobleno.trim().equals("")) && !(email_str.trim().equals("")) && !(add.trim().equals(""))
                        && !(pinnum.trim().equals("")) && !(drug_licence_num.trim().equals("")) && !(otp_num.trim().equals(""))) {

                    // Validation runs on the trimmed text, but the extras below carry the text
                    // exactly as it was typed.
                    if (!email_str.trim().matches(emailPattern)) {
                        Toast.makeText(getActivity().getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    }else if(mobleno.trim().length()<10){
                        Toast.makeText(getActivity().getApplicationContext(), "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent i = new Intent(getActivity().getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP removes the activities above MainActivity when it is already
                        // in the task.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("name", shopname);
                        i.putExtra("owner_name", ownrname);
                        i.putExtra("phonenum", phonnum);
                        i.putExtra("mobile", mobleno);
                        i.putExtra("email", email_str);
                        i.putExtra("Add", add);
                        i.putExtra("pin_no", pinnum);
                        i.putExtra("drug_license", drug_licence_num);
                        i.putExtra("otpnum", otp_num);
                        // Flag is sent as the String "4", so the receiving activity has to read it
                        // with getStringExtra.
                        i.putExtra("Flag", "4");
                        startActivity(i);
                    }
                }else{
                    done.setEnabled(true);
                    Toast.makeText(getActivity().getApplicationContext(), "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }
}
