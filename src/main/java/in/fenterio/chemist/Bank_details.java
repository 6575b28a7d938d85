/*
 * Inflates the net-banking bank list layout and keeps its bank spinner in a public field;
 * addListenerOnButton attaches no listener and only performs this lookup.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.library.LiveButton;

public   class Bank_details extends AppCompatActivity {
    Context context;
    private LiveButton button;
    public Spinner spinner1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list_for_net_banking);
        context = this;

        addListenerOnButton();

    }

    public void addListenerOnButton() {

        spinner1 = (Spinner) findViewById(R.id.vbanklist);
    }
}
