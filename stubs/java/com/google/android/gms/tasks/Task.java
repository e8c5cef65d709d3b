// Stand-in for Google Play services tasks (com.google.android.gms.tasks, not served by Maven
// Central): the finished result of an asynchronous call. Called members only.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** The result of a successful task; throws for a failed one. */
    public abstract TResult getResult();

    @Nullable
    public abstract Exception getException();

    /** The listener is called on the main thread once the task is complete. */
    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);
}
