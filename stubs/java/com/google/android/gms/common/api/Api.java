// Stand-in for Play services' Api (Play services are not part of this build): names an API that
// a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
