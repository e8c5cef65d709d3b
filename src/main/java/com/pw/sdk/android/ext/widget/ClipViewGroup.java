package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Masks its children with the alpha of a drawable. After the children draw, the mask bitmap is
 * composited with DST_IN, which keeps child pixels only where the mask is opaque.
 */
public class ClipViewGroup extends FrameLayout {

    Paint mPaint = new Paint();
    Bitmap mBitmapMask;
    PorterDuffXfermode mXfermode;
    Rect mSrcRect = new Rect();
    Rect mDstRect = new Rect();

    int mBackgroundShape;

    public ClipViewGroup(@NonNull Context context) {
        super(context);
    }

    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * width and height must be positive, or createBitmap throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); //把 drawable 内容画到画布中
        return bitmap;
    }

    public void clearMask() {
        if (mBitmapMask != null) {
            mBitmapMask.recycle();
            mBitmapMask = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask is null before the first size change and while detached. Any exception from
        // drawing it is swallowed, leaving the children unmasked.
        try {
            // 绘制遮罩
            canvas.drawBitmap(mBitmapMask, mSrcRect, mDstRect, mPaint);
        } catch (Exception e) {
            // 遮罩不可用时不绘制
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Read in onSizeChanged and on attach, so it must be a valid drawable id set before the first
     * layout. A later change takes effect only at the next size change or attach.
     */
    public void setBackgroundShape(int backgroundShape) {
        mBackgroundShape = backgroundShape;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //新建一个 Mode 为 DST_IN 的 XferMode。
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(mXfermode);
        if (mBitmapMask == null && getWidth() > 0 && getHeight() > 0) {
            mBitmapMask = drawableToBitmap(ContextCompat.getDrawable(getContext(), mBackgroundShape),
                    getWidth(), getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearMask();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old mask is recycled before a new one sized to the view replaces it.
        clearMask();
        if (w <= 0 || h <= 0) {
            return;
        }
        mBitmapMask = drawableToBitmap(ContextCompat.getDrawable(getContext(), mBackgroundShape),
                w, h);
        mSrcRect.set(0, 0, mBitmapMask.getWidth(), mBitmapMask.getHeight());
        mDstRect.set(0, 0, w, h);
    }

}
