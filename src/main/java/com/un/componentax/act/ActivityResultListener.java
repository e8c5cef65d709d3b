package com.un.componentax.act;

import android.content.Intent;

/** Receives the result of an activity started for a result through ActivityBase. */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
