/*
 * Shows or hides a password field's text and moves its cursor after the text, both through
 * EditTextUtils.
 */
package com.un.utilax.text;

import android.widget.EditText;

import com.un.utilax.edittext.EditTextUtils;

/**
 * See EditTextUtils.
 */
public class TextInputUtil {

    /**
     * True shows the text as typed; false masks it.
     */
    public static void setPasswordVisible(EditText editText, boolean visible) {
        EditTextUtils.setPasswordVisible(editText, visible);
    }

    public static void moveCursorToEnd(EditText editText) {
        EditTextUtils.setSelectionToEnd(editText);
    }
}
