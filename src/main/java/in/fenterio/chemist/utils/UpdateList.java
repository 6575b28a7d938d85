/*
 * Callback that reports whether an asynchronous job succeeded.
 */
package in.fenterio.chemist.utils;

public interface UpdateList {
    void asyncComplete ( boolean success );
}
