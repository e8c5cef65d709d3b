package com.un.componentax.act;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that hands each activity result to the listener registered for its request
 * code. A listener is used once and then dropped.
 */
public class ActivityBase extends AppCompatActivity {
    private final SparseArray<ActivityResultListener> mResultListeners = new SparseArray<>();

    public void addActivityResult(int requestCode, ActivityResultListener listener) {
        if (listener == null) {
            mResultListeners.remove(requestCode);
        } else {
            mResultListeners.put(requestCode, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = mResultListeners.get(requestCode);
        if (listener != null) {
            mResultListeners.remove(requestCode);
            // a listener waits for the one result of its own start: the screens know it as request 0
            listener.onActivityResult(0, resultCode, data);
        }
    }
}
