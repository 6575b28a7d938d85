/*
 * Activity that only inflates the chemist address layout for the delivery person and publishes a
 * sync-finished broadcast action name as a constant.
 */
package in.fenterio.chemist.Deliveryperson;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class Deliverypersonadress extends AppCompatActivity {
    public static final String ACTION_SYNC_FINISHED_SIGN="in.globalspace.android.SyncFinishedsign";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemistaddressfordelboy);


    }



}
