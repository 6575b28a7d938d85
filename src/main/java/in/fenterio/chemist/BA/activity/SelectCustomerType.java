/*
 * Offers three buttons that each open CustomerMaster with the Intent extra "Type" set to
 * "Chemist", "Stockist" or "Doctor", plus a back image that only closes the screen. Each choice
 * calls finish() right after starting the next activity, so this chooser leaves the back stack and
 * returning from CustomerMaster skips it.
 */
package in.fenterio.chemist.BA.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class SelectCustomerType extends AppCompatActivity {

    private Button btn_chemist, btn_stockist, btn_doctor;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customer_type);

        btn_chemist = (Button) findViewById(R.id.btn_add_chemist);
        btn_stockist = (Button) findViewById(R.id.btn_add_stockist);
        btn_doctor = (Button) findViewById(R.id.btn_add_doctor);
        back_btn = (ImageView) findViewById(R.id.back_customer_type);

        btn_chemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three handlers differ only in the "Type" value, so a new customer kind needs
                // a matching button in activity_select_customer_type and a listener of this same
                // form.
                Intent intent = new Intent(SelectCustomerType.this, CustomerMaster.class);
                intent.putExtra("Type", "Chemist");
                startActivity(intent);
                finish();
            }
        });

        btn_stockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCustomerType.this, CustomerMaster.class);
                intent.putExtra("Type", "Stockist");
                startActivity(intent);
                finish();
            }
        });

        btn_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCustomerType.this, CustomerMaster.class);
                intent.putExtra("Type", "Doctor");
                startActivity(intent);
                finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without starting anything returns to whichever screen launched this one.
                finish();
            }
        });
    }
}
