/*
 * Reserves space under every row except the adapter's last and paints a filled rectangle of the
 * given colour into that space, spanning the list's width inside its horizontal padding.
 */
package com.pw.app.ipcpro.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour and height below each row of a vertical list but the last.
 */
public class RvDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    private RvDividerItemDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /**
     * height is in pixels and serves both as the gap left below a row and as the drawn rectangle's
     * height.
     */
    public static RvDividerItemDecoration create(Context context, int color, int height) {
        return new RvDividerItemDecoration(color, height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, last stays false and every row gets the gap. Example: with 5 items, the
        // view at position 4 gets a bottom offset of 0 and positions 0 to 3 get height.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the last row so no line is drawn under it, matching its zero offset from
            // getItemOffsets.
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            // The rectangle runs from the child's bottom down by height, filling exactly the gap
            // reserved below it.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
