package com.pw.sdk.android.ext.widget.stickydecoration.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Small steps on views that pages built in code repeat.
 */
public class ViewUtil {

    /**
     * Adds child to parent, taking it out of the group that held it before; nothing when either
     * is null.
     */
    public static void addView(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }

    /**
     * Hides the group (container) when its rows (content) came out empty, shows it otherwise.
     */
    public static void hideContainer(ViewGroup content, ViewGroup container) {
        if (content == null || container == null) {
            return;
        }
        container.setVisibility(content.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the password in the field as typed (visible) or as dots.
     */
    public static void setVisibilityTransform(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    public static void setEditCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
    }
}
