/*
 * Shows a fixed-layout approve-or-postpone dialog that touching outside cannot dismiss, and
 * resizes its window from the screen size. Only two size bands are handled, and any other
 * combination keeps the theme's default window size.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class OpenDialogForApprovePostponeMyOrderActivity extends AppCompatActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_approve_postpone_my_orders);
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Log.v("Height", height + "");
        Log.v("width", width + "");
        // Both bounds must agree. For example, 1200x720 gives a window 700 px tall, 1920x1080
        // takes the next branch at 1020 px, and 1280x720 fits neither, so it keeps the default
        // size.
        if (height <= 1200 && width <= 750) {
            params.height = height - 500;
            params.width = width;
            params.x = -20;
            params.y = -10;
            context = getApplicationContext();
            this.getWindow().setAttributes(params);
        } else if (height > 1200 && width > 750) {
            params.height = height - 900;
            params.width = width;
            params.x = -20;
            params.y = -10;
            context = getApplicationContext();
            this.getWindow().setAttributes(params);
        }
    }
}
