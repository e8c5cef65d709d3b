package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The loudness of the user's voice while talking to a camera, as a row of bars: a level from 0 to
 * 99 lights 1 to 5 of them; a level below 0 (not talking) lights none.
 */
public class VolumeView extends View {
    private static final int BARS = 5;
    private static final int LEVELS_PER_BAR = 20;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int litBars;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FF43A047"));
        offPaint.setColor(Color.parseColor("#55FFFFFF"));
    }

    public void setVolumeImg(Integer level) {
        int lit;
        if (level == null || level < 0) {
            lit = 0;
        } else {
            lit = Math.min(BARS, level / LEVELS_PER_BAR + 1);
        }
        if (lit != litBars) {
            litBars = lit;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        float gap = slot / 4f;
        for (int i = 0; i < BARS; i++) {
            // Bars grow from left to right.
            float top = getHeight() * (BARS - 1 - i) / (float) (2 * BARS);
            canvas.drawRect(i * slot + gap / 2, top, (i + 1) * slot - gap / 2, getHeight(), i < litBars ? onPaint : offPaint);
        }
    }
}
