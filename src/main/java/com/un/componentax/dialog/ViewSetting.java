package com.un.componentax.dialog;

import android.view.View;

/** Adjusts a dialog's view once it is created (corners, padding ...). */
public interface ViewSetting {
    void onViewCreated(View view);
}
