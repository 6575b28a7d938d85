package in.fenterio.chemist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.fenterio.chemist.server.AppTestRunner;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android's launcher does, against the replacement server, and prints where it
 * lands. Not a test (surefire's default includes skip it); run it alone:
 * mvn -q test -Dtest=LauncherRun -Dsurefire.failIfNoSpecifiedTests=false [-Dlauncher.network=down]
 * [-Dlauncher.version=CODE -Dlauncher.force=1|0] [-Dlauncher.hops=5] [-Dlauncher.quiet=3000]
 * [-Dlauncher.entry=HomescreenActivity] (the field staff's launcher entry; default the first, Flashscreen)
 */
@RunWith(AppTestRunner.class)
public class LauncherRun {

    @Test
    public void run() throws Exception {
        AppTestRunner.SERVER.reset();
        String version = System.getProperty("launcher.version");
        if (version != null) {
            AppTestRunner.SERVER.setVersion(version, System.getProperty("launcher.force", "0"));
        }
        Application app = RuntimeEnvironment.getApplication();
        if ("down".equals(System.getProperty("launcher.network"))) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        int hops = Integer.getInteger("launcher.hops", 5);
        long quiet = Long.getLong("launcher.quiet", 3000);

        Intent next = launcherIntent(app, System.getProperty("launcher.entry", ""));
        say("launcher: " + next.getComponent().getClassName());
        Activity current = null;
        for (int hop = 0; hop <= hops && next != null; hop++) {
            current = start(next);
            next = settle(app, quiet);
            if (next != null) {
                say("  starts " + describe(next));
                if (hop == hops) say("  (hop limit " + hops + " reached)");
            }
        }
        say("lands on: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        texts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            say("dialog showing:");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) say("last toast: " + ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            say("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The MAIN/LAUNCHER activity the built manifest declares whose class name ends with entry (the
     * first when entry is empty), as the home screen would resolve the icon tapped.
     */
    static Intent launcherIntent(Context app, String entry) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo found : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (found.activityInfo.name.endsWith(entry)) {
                return new Intent(main).setClassName(found.activityInfo.packageName, found.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        throw new AssertionError("no MAIN/LAUNCHER activity " + entry + " in the manifest");
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper (advancing its clock, so delayed posts fire) while network calls finish
     * on their threads; returns the next activity started within the app, or null once nothing has
     * been started for `quiet` ms of wall time.
     */
    static Intent settle(Application app, long quiet) throws InterruptedException {
        long end = System.currentTimeMillis() + quiet;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() == null) {
                    List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(started, 0);
                    if (r.isEmpty() || !app.getPackageName().equals(r.get(0).activityInfo.packageName)) {
                        say("  starts outside the app: " + started);
                        continue;
                    }
                    started.setClassName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name);
                }
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String describe(Intent intent) {
        String s = intent.getComponent().getClassName();
        return intent.getExtras() == null ? s : s + " " + intent.getExtras();
    }

    /** Prints the shown TextViews and Buttons (Button is a TextView) under the view, in tree order. */
    static void texts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : "#" + idName(v) + " ";
            say(indent + v.getClass().getSimpleName() + " " + id + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent);
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
