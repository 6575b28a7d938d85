/*
 * Checks the four fields of the staff form in order and stops at the first failure, with one toast
 * for each case. A field fails if it is blank after trimming. The owner's number fails if it is
 * shorter than 10 characters after trimming, and so does the user's own number. When all checks
 * pass, it starts MainActivity with the four typed values as extras.
 */
package in.fenterio.chemist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Registration form of a chemist's staff member (the second option of the chemist tab): name,
 * owner's mobile, own mobile and password go to MainActivity with Flag "5", which waits for the
 * owner's approval.
 */
public class stock_clicked extends Fragment {
    View v;
    EditText txtName, txtmobileno, txtownmobileno, txtcreatpassword;
    Button done;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.stock_clicked, container, false);
        txtName = (EditText) v.findViewById(R.id.etName);
        txtmobileno = (EditText) v.findViewById(R.id.etOwnerPhoneName);
        txtownmobileno = (EditText) v.findViewById(R.id.etOwnPhoneName);
        txtcreatpassword = (EditText) v.findViewById(R.id.etcreatepassword);
        done = (Button) v.findViewById(R.id.done);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = txtName.getText().toString();
                String mobile = txtmobileno.getText().toString();
                String ownmobile = txtownmobileno.getText().toString();
                String password = txtcreatpassword.getText().toString();
                // Blank means empty after trimming, so a field that holds only spaces is rejected.
                if (name.trim().equals("") || mobile.trim().equals("") || ownmobile.trim().equals("") || password.trim().equals("")) {
                    Toast.makeText(getActivity(), "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                } else if (mobile.trim().length() < 10) {
                    Toast.makeText(getActivity(), "Owner phone  number should not be less than 10", Toast.LENGTH_SHORT).show();
                } else if (ownmobile.trim().length() < 10) {
                    Toast.makeText(getActivity(), "Own number should not be less than 10 digits", Toast.LENGTH_SHORT).show();
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity
                    // in the task instead of stacking a new one on top.
                    Intent i = new Intent(getActivity().getApplicationContext(), MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The untrimmed text is sent, so spaces typed before or after a value reach
                    // MainActivity as they are.
                    i.putExtra("name", name);
                    i.putExtra("mobile", mobile);
                    i.putExtra("ownmobile", ownmobile);
                    i.putExtra("Flag", "5");
                    i.putExtra("password", password);
                    startActivity(i);
                }
            }
        });
        return v;
    }
}
