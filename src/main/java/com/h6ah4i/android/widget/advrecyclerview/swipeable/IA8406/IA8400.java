/*
 * Abstract class whose single final method always throws a NullPointerException via throw null.
 */
package com.h6ah4i.android.widget.advrecyclerview.swipeable.IA8406;

public abstract class IA8400 {
    public final void IA8400() {
        throw null;
    }
}
