package in.fenterio.chemist.server;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests: starts the replacement server (stubs/server) once, on a
 * free loopback port, and points the app's one server setting (system property server.url, read by
 * Constants) at it before any app class loads. The server's classes and Gson stay outside
 * Robolectric's sandbox, so a test and the server share one StubServer and one Gson. The app comes
 * up with the manifest's content providers started (ManifestProviders), as on a device.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** The running replacement server; tests call reset() to start from the seed data. */
    public static final StubServer SERVER = startServer();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("server.url", server.url());
            // Retrofit posts enqueue callbacks to the main thread only when it sees Android's VM.
            System.setProperty("java.vm.name", "Dalvik");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return in.fenterio.chemist.ManifestProviders.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("in.fenterio.chemist.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
