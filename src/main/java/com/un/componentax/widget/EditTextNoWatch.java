package com.un.componentax.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/** An EditText whose text can be set without telling its text watchers (setTextNoWatch). */
public class EditTextNoWatch extends AppCompatEditText {
    private List<TextWatcher> mWatchers;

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
        if (mWatchers == null) {
            mWatchers = new ArrayList<>();
        }
        mWatchers.add(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (mWatchers != null) {
            mWatchers.remove(watcher);
        }
    }

    public void setTextNoWatch(String text) {
        List<TextWatcher> watchers = mWatchers == null ? new ArrayList<>() : new ArrayList<>(mWatchers);
        for (TextWatcher watcher : watchers) {
            super.removeTextChangedListener(watcher);
        }
        setText(text);
        for (TextWatcher watcher : watchers) {
            super.addTextChangedListener(watcher);
        }
    }
}
