/*
 * Applies the blue colour resource to the given window's status bar on Lollipop and later, as a
 * side effect of construction.
 */
package in.fenterio.chemist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class System_Bar_Back_Color {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public System_Bar_Back_Color(Context context, Window window){
        // Translucency must be cleared and system bar backgrounds enabled, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(context.getResources().getColor(R.color.blue));
        }
    }
}
