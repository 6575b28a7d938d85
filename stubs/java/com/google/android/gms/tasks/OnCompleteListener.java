// Stand-in for Play services' OnCompleteListener (Play services are not part of this build).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
