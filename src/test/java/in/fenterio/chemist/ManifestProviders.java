package in.fenterio.chemist;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Method;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * On a device the content providers that the manifest declares (Picasso's, from its AAR) start
 * with the app; Robolectric starts none. This starts each of them as the app comes up, for every
 * test and the start runner (AppTestRunner).
 */
public class ManifestProviders extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Context app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("a provider of the manifest did not start", e);
        }
    }
}
