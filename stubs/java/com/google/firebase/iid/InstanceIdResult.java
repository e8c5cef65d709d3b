// Stand-in for Firebase Instance ID (not served by Maven Central): the id and push token of this
// app instance. Called members only.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public interface InstanceIdResult {
    @NonNull
    String getToken();
}
