// Stand-in for Play services' PendingResult (Play services are not part of this build): the
// result is known when it is made and goes to the callback as soon as one is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
