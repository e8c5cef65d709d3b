/*
 * Gives EditTextUtils' password-masking and cursor-to-end calls under other names.
 */
package com.un.utilax.view;

import android.widget.EditText;

import com.un.utilax.edittext.EditTextUtils;

/**
 * See EditTextUtils.
 */
public class ViewUtil {

    /**
     * This changes only the text masking, not the view's visibility: true shows the text, false
     * hides it.
     */
    public static void setVisibilityTransform(EditText editText, boolean visible) {
        EditTextUtils.setPasswordVisible(editText, visible);
    }

    public static void setEditCursorToEnd(EditText editText) {
        EditTextUtils.setSelectionToEnd(editText);
    }
}
