/*
 * Draws a round magnified view of a snapshot of another view. setTarget captures the target's
 * drawing cache as a bitmap and wraps it in a clamped BitmapShader. update records a touch point
 * and asks for a redraw. onDraw paints the background drawable, then a circle filled through the
 * shader, scaled and shifted so the area around the touch point appears enlarged inside the
 * circle. One lock covers replacing the bitmap, shader and paint, and setting up and drawing the
 * matrix, so a draw never mixes an old shader with a new one. Until setTarget succeeds, onDraw
 * draws nothing.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.ext.R;
import com.un.utila.display.DensityUtil;

public class MagnifierView extends View {

  private static final String TAG = "MagnifierView";

  private Context mContext;

  private Drawable mBgDrawable;

  private Bitmap mBitmap;
  private Paint mBgPaint;
  private Paint mBitmapPaint;
  private Matrix mMatrix;

  private BitmapShader mBitmapShader;

  private final Object mLockObj = new Object();

  private int mTouchX, mTouchY;

  private int mBitmapW, mBitmapH;
  private int mMagnifierRadius;

  private int mSrcW, mSrcH;

  private int mTargetRadius;

  public MagnifierView(Context context) {
    this(context, null);
  }

  public MagnifierView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    mContext = context;

    // The target radius is the size of the source area around the touch point. The magnifier
    // radius is the size of the circle it is drawn into.
    mTargetRadius = DensityUtil.dpToPx(mContext, 15);
    mMagnifierRadius = DensityUtil.dpToPx(mContext, 37);

    mBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.vector_magnifier_bg);

    mMatrix = new Matrix();
  }

  private void logInfo(String format, Object... vals) {
    String info = String.format(format, vals);
    Log.i(TAG, info);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Returning here also protects the mBitmapShader and mBitmapPaint uses below, because
    // setTarget assigns them together with mBitmap.
    if (mBitmap == null) {
      return;
    }

    int w = this.getWidth();
    int h = this.getHeight();

    mBgDrawable.setBounds(0, 0, w, h);
    mBgDrawable.draw(canvas);

    float scale;
    synchronized (mLockObj) {
      mMatrix.reset();

      // For example, 37dp / 15dp gives a scale of about 2.47, so a 15dp area around the touch
      // fills the 37dp-radius circle.
      scale = (float) mMagnifierRadius / mTargetRadius;
      mMatrix.setScale(scale, scale);

      float transX = scale * mTouchX;
      float transY = scale * mTouchY;

      // The touch point is scaled, then moved so it lands at (radius, radius). For example, with
      // touch (100,50), scale 2 and radius 40, the scaled point (200,100) moves by (-160,-60) to
      // (40,40).
      mMatrix.postTranslate(-(transX - mMagnifierRadius), -(transY - mMagnifierRadius));
      mBitmapShader.setLocalMatrix(mMatrix);

      // The circle's centre uses half the width for both x and y.
      canvas.drawCircle(w / 2, w / 2, mMagnifierRadius, mBitmapPaint);
    }
  }

  public void setTarget(View view) {
    if (view == null) {
      logInfo("setTarget() view is null.");
      return;
    }

    // The cache has to be enabled before getDrawingCache returns a bitmap of the view.
    view.setDrawingCacheEnabled(true);
    view.getDrawingCache();

    Bitmap bitmap = view.getDrawingCache();
    if (bitmap != null) {
      // Copying keeps the snapshot separate from the view's cache, which may be rebuilt or
      // recycled later. If the copy fails it returns null, and the check below handles that.
      bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
    if (bitmap == null) {
      logInfo("setTarget() bitmap is null.");
      return;
    }

    synchronized (mLockObj) {
      mBitmap = bitmap;

      // CLAMP repeats the bitmap's edge pixels when the magnified area reaches past the snapshot's
      // border.
      mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      mBitmapPaint = new Paint();
      mBitmapPaint.setAntiAlias(true);
      mBitmapPaint.setShader(mBitmapShader);
    }
  }

  /**
   * The touch coordinates should be in the target view's pixel space, because the matrix shifts
   * the bitmap by them directly.
   */
  public void update(int touchX, int touchY, int srcW, int srcH) {
    mTouchX = touchX;
    mTouchY = touchY;

    mSrcW = srcW;
    mSrcH = srcH;

    // invalidate schedules onDraw, which rebuilds the matrix from the new touch point.
    invalidate();
  }

}
