/*
 * Hosts one of two child fragments in R.id.chemfm and switches between them with a radio group.
 * The stwn button shows chemist_clicked, and any other checked button shows stock_clicked.
 * chemist_clicked is placed as soon as the view is inflated.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class chemist extends Fragment {
    RadioGroup rg1;
    RadioButton chem,staff;
    View v;
    boolean tochk;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.clayout,container,false);
        // frag1 runs before the listener is attached, so chemist_clicked is shown first whichever
        // button the layout starts with checked.
        frag1();
        rg1=(RadioGroup)v.findViewById(R.id.rg);
        chem=(RadioButton)v.findViewById(R.id.stwn);
        staff=(RadioButton)v.findViewById(R.id.sep);

        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The flow will come here when ever you change the radio button's selection
                 RadioButton cbox= (RadioButton)v.findViewById(group.getCheckedRadioButtonId());
                // The swap happens only when the button that was looked up is really checked.
                tochk=cbox.isChecked();
                if(tochk) {
                    // Only stwn selects chemist_clicked; any other checked id selects
                    // stock_clicked.
                    if (R.id.stwn == cbox.getId()) {
                        frag1();
                    } else {
                        frag2();
                    }

                }
            }
        });
        return v;
    }

    public void frag1(){
        Fragment f1 =new chemist_clicked();
        // replace swaps out whatever is in chemfm for a new instance. Text typed into the previous
        // fragment is therefore not carried over.
        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
        ft1.replace(R.id.chemfm,f1);
        ft1.commit();
    }

    public void frag2(){
        Fragment f1 =new stock_clicked();
        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
        ft1.replace(R.id.chemfm,f1);
        ft1.commit();
    }
}
