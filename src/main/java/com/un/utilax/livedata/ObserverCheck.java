package com.un.utilax.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * An observer that is told only of values that are set: a null value (nothing yet, or a value
 * already consumed and cleared) is not passed on.
 */
public abstract class ObserverCheck<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        if (t != null) {
            onChangeWithCheck(t);
        }
    }

    public abstract void onChangeWithCheck(@NonNull T t);
}
