package com.un.utilax.edittext;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Shows or hides a password field's text, and puts the cursor after its text.
 */
public class EditTextUtils {

    public static void setPasswordVisible(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    public static void setSelectionToEnd(EditText editText) {
        editText.setSelection(editText.length());
    }
}
