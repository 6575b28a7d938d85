/*
 * Lets the user choose a login role and opens the matching sign-in screen. Each button stores a
 * role code under selectedidFlag in the shared preferences file, fills some of the static Flag,
 * Typeifempty and Flagifempty fields, and starts SignIn with a Type extra. The BA button starts
 * the BA LoginActivity instead. Each button then finishes this screen so Back does not return to
 * it. The rows for the two super stockist roles are hidden in setComponents.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.BA.activity.LoginActivity;
import in.fenterio.chemist.R;

public class SelectLoginType extends AppCompatActivity {

    private Button chemist,stockist,ba,superStockist,supersp;
    private RelativeLayout chemRl,stockistRl,baRl,superStockistRl,superSpRl;
    private SharedPreferences.Editor edit;
    private SharedPreferences sPref;
    /**
     * Static, so other screens can read the last choice without the preferences file. Only the
     * chemist and stockist buttons set Flag, while Typeifempty and Flagifempty are also set by the
     * super stockist buttons.
     */
    public static String Flag="";
    public static String Typeifempty="";
    public static String Flagifempty="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in force when the layout is
        // inflated.
        setTheme(R.style.NewAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login_type);

        sPref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = sPref.edit();


        setComponents();

        chemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chemist uses code "4". The value is committed, then read back into Flag, so Flag
                // matches what was stored.
                edit.putString("selectedidFlag", "4");
                edit.commit();
                Flag = sPref.getString("selectedidFlag", "");
                Typeifempty = "Chemist";
                Flagifempty = "4";

                Intent intent=new Intent(SelectLoginType.this, SignIn.class);
                intent.putExtra("Type","Chemist");
                intent.putExtra("user_type_flag","4");
                // Only the chemist path marks isapprelaunched as true.
                edit.putBoolean("isapprelaunched",true);
                edit.commit();
                startActivity(intent);
                finish();
            }
        });

        stockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stockist uses code "1", the same code both super stockist roles store.
                edit.putString("selectedidFlag", "1");
                edit.commit();
                Flagifempty = "1";
                Typeifempty = "Stockist";
                Flag = sPref.getString("selectedidFlag", "");

                Intent intent=new Intent(SelectLoginType.this, SignIn.class);
                intent.putExtra("Type","Stockist");
                intent.putExtra("user_type_flag","1");
                startActivity(intent);
                finish();
            }
        });

        ba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BA stores the text "BA" as its code and sets only Flagifempty, so Typeifempty
                // keeps its earlier value.
                edit.putString("selectedidFlag", "BA");
                edit.commit();
                Flagifempty = "BA";

                Intent intent=new Intent(SelectLoginType.this, LoginActivity.class);
                intent.putExtra("Type","BA");
                startActivity(intent);
                finish();
            }
        });

        superStockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeifempty = "Super Stockist";
                Flagifempty = "1";

                Intent intent = new Intent(SelectLoginType.this, SignIn.class);
                intent.putExtra("Type", "Super Stockist");
                // Instead of a user_type_flag extra, this role is told apart from a plain stockist
                // by the user_type key written to the preferences.
                edit.putString("selectedidFlag", "1");
                edit.putString("user_type", "Super Stockist");
                edit.commit();
                startActivity(intent);
                finish();
            }
        });
        supersp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeifempty = "Super SuperStockist";
                Flagifempty = "1";

                Intent intent=new Intent(SelectLoginType.this, SignIn.class);
                intent.putExtra("Type","Super SuperStockist");
                edit.putString("selectedidFlag", "1");
                edit.putString("user_type","Super SuperStockist");
                edit.commit();
                startActivity(intent);
                finish();
            }
        });

    }

    private void setComponents() {
        chemist=findViewById(R.id.chemist);
        stockist=findViewById(R.id.stockist);
        ba=findViewById(R.id.ba);
        superStockist=findViewById(R.id.superstockist);
        supersp=findViewById(R.id.superSP);

        chemRl=findViewById(R.id.chemRl);
        stockistRl=findViewById(R.id.stockistRl);
        baRl=findViewById(R.id.baRl);
        superStockistRl=findViewById(R.id.superstockistRL);
        // The super stockist and super super stockist rows start hidden, so their buttons cannot
        // be tapped unless something makes the rows visible again.
        superStockistRl.setVisibility(View.GONE);
        superSpRl=findViewById(R.id.superSpRl);
        superSpRl.setVisibility(View.GONE);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
