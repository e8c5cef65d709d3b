package com.un.utilax.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData that can be set from any thread: on the main thread the value is set at once
 * and observers are told before the call returns; on another thread it is posted. It also sends
 * its value again after the value was changed in place, and clears it to null, which
 * ObserverCheck observers do not see.
 */
public class LiveDataSetDirect<T> extends MutableLiveData<T> {

    public void setValueDirect(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void setDirect(T value) {
        setValueDirect(value);
    }

    public void postDirect(T value) {
        setValueDirect(value);
    }

    /**
     * direct: set as setValueDirect does; otherwise always posted.
     */
    public void dispatch(T value, boolean direct) {
        if (direct) {
            setValueDirect(value);
        } else {
            postValue(value);
        }
    }

    public void dispatch(T value) {
        setValueDirect(value);
    }

    public void updateValue(T value, boolean direct) {
        dispatch(value, direct);
    }

    /**
     * Sends the current value again, e.g. after it was changed in place.
     */
    public void refresh() {
        setValueDirect(getValue());
    }

    public void notifyChanged() {
        refresh();
    }

    public void notifyChange() {
        refresh();
    }

    public void notifyDataChanged() {
        refresh();
    }

    public void notifyValueChanged() {
        refresh();
    }

    public void repost() {
        refresh();
    }

    public void revert() {
        refresh();
    }

    public void resetCheck() {
        refresh();
    }

    /**
     * Sets the value to null; from another thread the null is always posted, so observers waiting
     * for a result hear of an empty one. On the main thread a value that is null already is left
     * alone, so an observer that clears what it was sent is not sent the null again.
     */
    public void clear() {
        if (getValue() != null || Looper.myLooper() != Looper.getMainLooper()) {
            setValueDirect(null);
        }
    }

    public void clearValue() {
        clear();
    }

    public void consume() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void resetValue() {
        clear();
    }

    public void release() {
        clear();
    }

    public boolean isNull() {
        return getValue() == null;
    }

    public boolean isEmpty() {
        return isNull();
    }

    /** Cleared (see clear): no value to act on. */
    public boolean isCancelState() {
        return isNull();
    }
}
