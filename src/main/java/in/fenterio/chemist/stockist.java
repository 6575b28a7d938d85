/*
 * Fragment holding a three-way radio choice that swaps the child shown in the framelt container.
 * It shows owner_clicked with value 1 at once. Each checked change then replaces that child with
 * owner_clicked for 1, or sales_clicked for 2 and 3, and records the value in valueRadioGroup.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class stockist extends Fragment{
    View v;
    String stockowner, salesprsn, delperson;
    /**
     * Stays empty until the user changes the selection, even though the first fragment is shown
     * with 1.
     */
    public String valueRadioGroup = "";
    private RadioGroup rg1;
    private RadioButton owner, sales_person, delivery_person;
    boolean tochk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.slayout1, container, false);
        // commit only schedules the replace, so it runs after this view has been returned and
        // attached.
        frag1("1");
        rg1 = (RadioGroup) v.findViewById(R.id.rg);
        owner = (RadioButton) v.findViewById(R.id.stwn);
        sales_person = (RadioButton) v.findViewById(R.id.sep);
        delivery_person = (RadioButton) v.findViewById(R.id.dep);
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int chkdID) {
                // Looks the checked button up in the group again instead of using chkdID; both
                // name the same button whenever one is checked.
                RadioButton rd = (RadioButton) v.findViewById(group.getCheckedRadioButtonId());
                tochk = rd.isChecked();
                if (tochk) {
                    if (R.id.stwn == rd.getId()) {
                        valueRadioGroup = "1";
                        frag1(valueRadioGroup);
                    } else if (R.id.sep == rd.getId()) {
                        valueRadioGroup = "2";
                        frag2(valueRadioGroup);
                    } else {
                        // Any id other than stwn or sep, dep included, maps to 3.
                        valueRadioGroup = "3";
                        frag3(valueRadioGroup);
                    }


                }
            }
        });
        return v;
    }

    public void frag1(String valueRG) {
        FragmentTransaction manager = getFragmentManager().beginTransaction();
        manager.replace(R.id.framelt, new owner_clicked(valueRG));
        manager.commit();
    }

    public void frag2(String valueRG) {
        FragmentTransaction manager = getFragmentManager().beginTransaction();
        manager.replace(R.id.framelt, new sales_clicked(valueRG));
        manager.commit();
    }

    public void frag3(String valueRG) {
        FragmentTransaction manager = getFragmentManager().beginTransaction();
        // Same fragment class as frag2; only the value passed in differs, 3 instead of 2.
        manager.replace(R.id.framelt, new sales_clicked(valueRG));
        manager.commit();
    }


}
