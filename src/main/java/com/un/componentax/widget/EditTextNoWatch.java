package com.un.componentax.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText with one main text watcher (setTextChangedListener) whose text can be set without
 * telling its watchers (setTextNoWatch), e.g. when a page puts a saved value back.
 */
public class EditTextNoWatch extends AppCompatEditText {
    private final List<TextWatcher> mWatchers = new ArrayList<>();
    private TextWatcher mTextChangedListener;

    public EditTextNoWatch(Context context) {
        super(context);
    }

    public EditTextNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // The super constructor may add watchers before this class's fields exist.
        if (mWatchers != null) {
            mWatchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (mWatchers != null) {
            mWatchers.remove(watcher);
        }
    }

    /** Replaces the watcher set before through this method. */
    public void setTextChangedListener(TextWatcher watcher) {
        if (mTextChangedListener != null) {
            removeTextChangedListener(mTextChangedListener);
        }
        mTextChangedListener = watcher;
        if (watcher != null) {
            addTextChangedListener(watcher);
        }
    }

    /**
     * Sets the text without calling any watcher, the cursor at its end. The same text as shown
     * changes nothing, so typing is not disturbed when a watcher's change comes back here.
     */
    public void setTextNoWatch(String text) {
        Editable current = getText();
        if (TextUtils.equals(current, text == null ? "" : text)) {
            return;
        }
        List<TextWatcher> watchers = new ArrayList<>(mWatchers);
        for (TextWatcher watcher : watchers) {
            super.removeTextChangedListener(watcher);
        }
        setText(text);
        Editable shown = getText();
        if (shown != null) {
            setSelection(shown.length());
        }
        for (TextWatcher watcher : watchers) {
            super.addTextChangedListener(watcher);
        }
    }
}
