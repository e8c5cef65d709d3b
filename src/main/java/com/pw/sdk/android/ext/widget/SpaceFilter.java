package com.pw.sdk.android.ext.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps blanks out of a text field: typed or pasted text is taken without its white space.
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean hasSpace = false;
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                hasSpace = true;
                break;
            }
        }
        if (!hasSpace) {
            // Keep the text as it is.
            return null;
        }
        StringBuilder sb = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
