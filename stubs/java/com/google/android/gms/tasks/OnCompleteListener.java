// Stand-in for Google Play services tasks (not served by Maven Central): told when a Task is
// complete. Called members only.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
