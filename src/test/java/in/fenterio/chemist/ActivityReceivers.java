package in.fenterio.chemist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Android hands a receiver registered at runtime the context that registered it: for the app's
 * screens an activity, or the activity an adapter keeps. Robolectric hands it the application,
 * from which startActivity without FLAG_ACTIVITY_NEW_TASK fails. This finds that activity (the
 * receiver's enclosing activity, or the activity its enclosing adapter holds). Robolectric also
 * gives every activity the application's ContextImpl, so the context that registered is not known
 * from the registration. On for every test and the start runner (robolectric.properties).
 */
@Implements(BroadcastReceiver.class)
public class ActivityReceivers extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        Activity owner = owner(real);
        super.onReceive(owner != null ? owner : context, intent, abort);
    }

    private static Activity owner(BroadcastReceiver receiver) {
        try {
            Field f = receiver.getClass().getDeclaredField("this$0");
            f.setAccessible(true);
            Object outer = f.get(receiver);
            if (outer instanceof Activity) {
                return (Activity) outer;
            }
            for (Class<?> c = outer.getClass(); c != null; c = c.getSuperclass()) {
                for (Field g : c.getDeclaredFields()) {
                    if (Context.class.isAssignableFrom(g.getType()) && !Modifier.isStatic(g.getModifiers())) {
                        g.setAccessible(true);
                        if (g.get(outer) instanceof Activity) {
                            return (Activity) g.get(outer);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }
}
