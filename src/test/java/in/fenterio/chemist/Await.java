package in.fenterio.chemist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for the app's network calls: Retrofit's enqueue and AsyncTask finish on background threads
 * and post back to the main looper, so this idles the main looper until the condition holds.
 */
public final class Await {
    private Await() {}

    public static void until(BooleanSupplier condition) {
        poll(() -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /**
     * As until, but runs the main looper's tasks one at a time and checks the condition after each,
     * so that the test acts on what one task did (a screen it started) before the next task runs.
     */
    public static void stepUntil(BooleanSupplier condition) {
        poll(() -> {
            while (!condition.getAsBoolean() && !shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }, condition);
    }

    /** Runs the main looper's tasks, then checks the condition, every 20 ms until it holds or 60 s pass. */
    private static void poll(Runnable tasks, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            tasks.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 60 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen's calls to this base URL (RetrofitClient's) are answered and their answers handled. */
    public static void callsDone(String baseUrl) {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) in.fenterio.chemist.Retrofit.RetrofitClient.getClient(baseUrl).callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits until the AsyncTasks started so far (Sendrequest's calls) are done and their answers handled. */
    public static void tasksDone() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        until(() -> done.getCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
