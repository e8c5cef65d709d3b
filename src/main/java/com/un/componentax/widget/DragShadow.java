package com.un.componentax.widget;

import android.view.View;

/** The drag shadow of a dragged play view: a picture of the view under the finger. */
public class DragShadow extends View.DragShadowBuilder {
    public DragShadow(View view) {
        super(view);
    }
}
