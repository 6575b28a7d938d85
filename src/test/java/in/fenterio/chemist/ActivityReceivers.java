package in.fenterio.chemist;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android hands a receiver registered at runtime the context that registered it (an activity, for
 * the app's screens); Robolectric hands it the sender's base context, from which startActivity
 * without FLAG_ACTIVITY_NEW_TASK fails. Use with @Config(shadows = ActivityReceivers.class).
 */
@Implements(BroadcastReceiver.class)
public class ActivityReceivers extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == real && w.context != null) {
                context = w.context.getClass().getName().equals("android.app.ContextImpl")
                        ? ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext") : w.context;
                break;
            }
        }
        super.onReceive(context, intent, abort);
    }
}
