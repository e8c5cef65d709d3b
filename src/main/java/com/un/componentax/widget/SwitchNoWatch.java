package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose state can be set without telling its listener (setCheckedNoWatch), e.g. when a
 * page shows the value read from the camera. Only the user's toggles reach the listener set by
 * setOnCheckedChangeListenerNoWatch.
 */
public class SwitchNoWatch extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener mListener;

    public SwitchNoWatch(Context context) {
        super(context);
    }

    public SwitchNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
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
