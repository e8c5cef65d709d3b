/*
 * A view that dims its whole area with a translucent black layer, outlines a selection box in
 * white and lets touches move that box, reporting its center and size as fractions of the view to
 * a SelectedAreaListener. onSizeChanged builds the dim layer, setSelection gives the box's Point
 * and size, and onDraw builds the highlight bitmap on demand and clears the box area. onTouchEvent
 * writes straight into the shared topLeft Point, calls invalidate and then notifies the delegate.
 */
package com.calviza.app.playarea;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CenterTransparentOverlay extends View {

    /**
     * Box size in view pixels; it stays 200 by 200 until setSelection supplies another size.
     */
    private int selectWidth = 200;
    private int selectHeight = 200;
    int viewWidth;
    int viewHeight;
    /**
     * Top-left corner of the box in view pixels; the touch handling reads and writes this object
     * directly.
     */
    private Point topLeft = new Point(0, 0);
    /**
     * Set when the box size changes, and cleared only after onDraw has built a highlight bitmap
     * with a positive size.
     */
    private boolean needsRedraw = true;

    SelectedAreaListener delegate;

    /**
     * SRC_OUT writes the source scaled by one minus the destination's alpha. The highlight has
     * zero alpha, so drawing it with this mode leaves zero-alpha pixels over the dim layer inside
     * the box.
     */
    Xfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private Paint paint = new Paint();

    // Private Bitmap variables
    private Bitmap overlayBitmap;
    /**
     * Cached between draws and rebuilt only while needsRedraw is set.
     */
    private Bitmap highlightBitmap;

    public CenterTransparentOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null for a zero or negative size. Otherwise it fills the bitmap with a color whose
     * alpha byte is 0x00, so every pixel is fully transparent.
     */
    private Bitmap createHighlightBitmap(int width, int height) {
        if (width <= 0 || height <= 0)
            return null;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x00FFCC44);
        final Rect bounds = new Rect(0, 0, width, height);
        canvas.drawRect(bounds, paint);
        return bitmap;
    }

    /**
     * The alpha of 0x55 (85 of 255, about one third) makes the black layer dim the view without
     * hiding it.
     */
    private Bitmap createOverlayBitmap(int width, int height) {
        if (width <= 0 || height <= 0)
            return null;

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x55000000);
        canvas.drawRect(0, 0, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * Keeps the caller's Point itself, and later touches move it. The highlight is rebuilt only
     * when the size differs from the current one. The first highlight is built on the first draw.
     */
    public void setSelection(Point topLeft, int wd, int ht) {
        // Because the Point object itself is kept, later touches also move the caller's Point.
        this.topLeft = topLeft;
        if (wd != this.selectWidth || ht != this.selectHeight) {
            this.selectWidth = wd;
            this.selectHeight = ht;
            this.needsRedraw = true;
        }

        // Called even when the size is unchanged, so a position-only change still repaints.
        this.invalidate();
    }

    public SelectedAreaListener getDelegate() {
        return delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Draw the Overlay Bitmap if available
        if (overlayBitmap != null)
            canvas.drawBitmap(overlayBitmap, 0, 0, paint);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // The outline sits 3 px outside the box on every side, so clearing the box does not erase
        // it. For example, topLeft (100,50) with a 200x200 box gives an outline rectangle from
        // (97,47) to (303,253).
        canvas.drawRect(topLeft.x - 3, topLeft.y - 3, topLeft.x + selectWidth + 3, topLeft.y + selectHeight + 3, paint);

        // SRC_OUT is set only after the dim layer and the outline are drawn, so that only the
        // highlight is drawn with it. It is reset below so the next onDraw draws those two
        // normally.
        paint.setXfermode(srcOutMode);

        if (needsRedraw) {
            // With a zero or negative size the flag stays set, and the build is tried again on
            // each draw.
            if (selectWidth > 0 && selectHeight > 0) {
                this.highlightBitmap = this.createHighlightBitmap(selectWidth, selectHeight);
                if (highlightBitmap != null) needsRedraw = false;
            }
        }

        if (highlightBitmap != null)
            canvas.drawBitmap(highlightBitmap, topLeft.x, topLeft.y, paint);
        paint.setXfermode(null);
        canvas.restore();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Rebuilt at the new size; with a zero size this gives null, and onDraw then skips the dim
        // layer.
        overlayBitmap = createOverlayBitmap(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DebugLogger.logFormat("onTouchEvent, event.getX: %f, distWidth:%d, viewWidth:%d, topLeft.x:%d", event.getX(), selectWidth, viewWidth, topLeft.x);
                // Only x is tested. A press inside the box's horizontal span leaves the box where
                // it is, whatever the y.
                if (event.getX() > topLeft.x && event.getX() < topLeft.x + selectWidth) {
                    // 在中心方框内，什么也不做
                } else {
                    float x;
                    // Clamps the new center x to [selectWidth/2, viewWidth - selectWidth/2] so the
                    // box stays inside the view. With viewWidth 1000 and width 200, a press at 50
                    // gives x 100 and topLeft.x 0, and a press at 980 gives x 900 and topLeft.x
                    // 800.
                    if (event.getX() < selectWidth / 2) {
                        x = selectWidth / 2;
                    } else if (event.getX() > viewWidth - selectWidth / 2) {
                        x = viewWidth - selectWidth / 2;
                    } else {
                        x = event.getX();
                    }
                    float y;
                    topLeft.x = (int) (x - selectWidth / 2);
                    // A press does not use the touch y. It keeps the current row, only raising a
                    // negative topLeft.y to 0. With topLeft.y 100, height 200 and viewHeight 800,
                    // y becomes 200/800 = 0.25.
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                        y = selectHeight * 1.0f/2;
                    } else {
                        y = (topLeft.y + selectHeight / 2) * 1.0f ;
                    }
                    y = y / viewHeight;
                    // 重新算一个中心点
                    invalidate();
                    if (delegate != null) {
                        // Reports the center x and center y as fractions of the view, plus the box
                        // size as fractions; x 900 in a 1000 px view gives 0.9 and w 0.2.
                        delegate.selectedAreaChanged(x / viewWidth, y, selectWidth * 1.0f / viewWidth, selectHeight * 1.0f / viewHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //控制方块的移动
                float x = event.getX();
                if (event.getX() < selectWidth / 2) {
                    x = selectWidth / 2;
                } else if (event.getX() > viewWidth - selectWidth / 2) {
                    x = viewWidth - selectWidth / 2;
                }
                // A box as tall as the view or taller is pinned to the top. Otherwise it is
                // centered on the finger and clamped to [0, viewHeight - selectHeight]. With
                // viewHeight 800 and height 200, a finger at y 750 gives 650, clamped to 600.
                if (selectHeight >= viewHeight) {
                    topLeft.y = 0;
                }

                if (selectHeight < viewHeight) {
                    topLeft.y = (int) (event.getY() - selectHeight / 2);
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                    } else if (topLeft.y + selectHeight > viewHeight) {
                        topLeft.y = viewHeight - selectHeight;
                    }
                }
                topLeft.x = (int) (x - selectWidth / 2);
                invalidate();
                if (delegate != null) {
                    // Here y is worked out from the new topLeft.y, so it follows the finger as far
                    // as the clamping allows.
                    delegate.selectedAreaChanged(x / viewWidth, (topLeft.y + selectHeight / 2) * 1.0f / viewHeight, selectWidth * 1.0f / viewWidth, selectHeight * 1.0f / viewHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;

        }
        // Every event is consumed, ACTION_DOWN included; that is what keeps the later move events
        // coming to this view.
        return true;
    }

    public void setDelegate(SelectedAreaListener delegate) {
        this.delegate = delegate;
    }
}
