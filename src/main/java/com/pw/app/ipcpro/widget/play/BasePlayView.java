/*
 * Abstract base for the cloud play views, adding nothing to BasePlayFrameLayout but a constructor
 * that forwards the context and attributes.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePlayView extends BasePlayFrameLayout {

    public BasePlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
