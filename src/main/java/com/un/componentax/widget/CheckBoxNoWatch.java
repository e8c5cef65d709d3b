/*
 * A check box that keeps the listener given to setOnCheckedChangeListenerNoWatch, so
 * setCheckedNoWatch can detach it, change the state and attach it again.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose state can be set without telling its listener (setCheckedNoWatch), like
 * SwitchNoWatch.
 */
public class CheckBoxNoWatch extends AppCompatCheckBox {
    /**
     * Set only by setOnCheckedChangeListenerNoWatch; a listener set through plain
     * setOnCheckedChangeListener is not stored here and is replaced by this one, or by null, at
     * the next setCheckedNoWatch.
     */
    private CompoundButton.OnCheckedChangeListener mListener;

    public CheckBoxNoWatch(Context context) {
        super(context);
    }

    public CheckBoxNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListenerNoWatch(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
        setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoWatch(boolean checked) {
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(mListener);
    }
}
