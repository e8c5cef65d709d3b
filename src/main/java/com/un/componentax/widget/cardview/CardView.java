package com.un.componentax.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's card: a rounded, elevated container (the AndroidX card under the app's name). */
public class CardView extends androidx.cardview.widget.CardView {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
