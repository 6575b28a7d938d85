/*
 * Fragment that inflates the sales_person_click layout without attaching it to the container; a
 * flag string can be set through the second constructor.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class sales_clicked extends Fragment {
    View v;
    String flag = "";

    public sales_clicked() {
    }

    public sales_clicked(String valueRadioGroup) {
        flag =valueRadioGroup;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.sales_person_click, container, false);
        return v;
    }
}
