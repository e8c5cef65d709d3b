package com.un.componentax.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Size and place of a dialog window. Width and height are pixels or MATCH_PARENT/WRAP_CONTENT;
 * a max above 0 caps the size, 0 means no cap.
 */
public abstract class DialogWindowSetting {
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWidthMax() {
        return 0;
    }

    public int getHeightMax() {
        return 0;
    }
}
