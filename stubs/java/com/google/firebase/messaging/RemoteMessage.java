// Stand-in for Firebase Cloud Messaging (not served by Maven Central): one push message, its data
// and the time it was sent. No push arrives here. Called members only.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final long sentTime;

    public RemoteMessage(@NonNull Map<String, String> data, long sentTime) {
        this.data = Collections.unmodifiableMap(data);
        this.sentTime = sentTime;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }
}
