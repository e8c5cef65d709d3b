/*
 * Routes each lifecycle event the owner sends to one matching method that does nothing by default,
 * so a subclass overrides only the events it cares about.
 */
package com.pw.sdk.android.ext.commonui.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Turns lifecycle events into one method per event; a subclass overrides the ones it needs.
 */
public class LifecycleEventObserverBase implements LifecycleEventObserver {

    /**
     * Called by the Lifecycle this observer is added to; each event calls one method.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            // Any other value, such as ON_ANY, calls no method.
            default:
                break;
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * ON_DESTROY is the owner's last event, so no method here runs after this one.
     */
    public void onDestroy() {
    }
}
