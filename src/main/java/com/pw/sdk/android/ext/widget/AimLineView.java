/*
 * Draws four guide lines from the sides of a target rectangle out to the edges of a show area.
 * setPoint supplies the rectangle and the white stroke paint, and setShowArea bounds the lines.
 * onDraw reads both on every redraw, and clearCanvas hides the lines until the next setPoint.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AimLineView extends View {
    private Paint paint;

    /**
     * Target rectangle in view coordinates, all zero until setPoint is called.
     */
    float left, width, top, height;

    /**
     * A right or bottom of zero makes onDraw use the view's own width or height instead.
     */
    private final Rect mShowArea = new Rect();


    public AimLineView(Context context) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);
    }


    public AimLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Wipes every paint attribute and makes the paint fully transparent, so the lines become
     * invisible.
     */
    public void clearCanvas() {
        paint.reset();
        paint.setColor(0x0);
        invalidate();
    }

    public int getShowHeight() {
        return mShowArea.bottom - mShowArea.top;
    }

    public int getShowWidth() {
        return mShowArea.right - mShowArea.left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: setPoint(100, 50, 200, 40) gives centers 25 and 20, so the horizontal lines run
        // at y 220, one ending at x 100 and one starting at x 150, and the vertical lines run at x
        // 125.
        float centerX = width / 2;
        float centerY = height / 2;


        int showLeft = mShowArea.left;
        int showRight = mShowArea.right == 0 ? getWidth() : mShowArea.right;
        int showTop = mShowArea.top;
        int showBottom = mShowArea.bottom == 0 ? getHeight() : mShowArea.bottom;

        //left
        float startX, startY, endX, endY;
        startX = showLeft;
        startY = top + centerY;

        endX = left;
        endY = top + centerY;

        // Skipped when the midline lies above the area or the rectangle starts left of it.
        if (endY >= showTop && endX >= showLeft) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        //right
        startX = left + width;
        startY = top + centerY;

        endX = showRight;
        endY = top + centerY;
        if (startX <= showRight && endY >= showTop) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        //top
        startX = left + centerX;
        startY = showTop;

        endX = left + centerX;
        endY = top;

        if (endY >= showTop && endX >= showLeft) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        //bottom
        startX = left + centerX;
        startY = top + height;
        endX = left + centerX;
        endY = showBottom;
        // Drawn only when the rectangle's bottom edge is within the area's bottom bound.
        if (endX >= showLeft && startY <= showBottom) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }


    }

    public void setPaint() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2);
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
    }

    public void setPoint(float left, float width, float top, float height) {
        this.left = left;
        this.width = width;
        this.top = top;
        this.height = height;
        // Reapplying the paint here is what undoes clearCanvas.
        setPaint();
        invalidate();
    }

    public void setShowArea(int left, int top, int width, int height) {
        mShowArea.left = left;
        mShowArea.right = left + width;
        mShowArea.top = top;
        mShowArea.bottom = top + height;
        invalidate();
    }

    /**
     * Takes effect only at a redraw triggered elsewhere.
     */
    public void setShowAreaNoInvalidate(int left, int top, int width, int height) {
        mShowArea.left = left;
        mShowArea.right = left + width;
        mShowArea.top = top;
        mShowArea.bottom = top + height;
    }

}
