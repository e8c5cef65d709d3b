/*
 * Shows a photo and overlays recognition results on it: while recognizing, it animates a scan band
 * down the bitmap. Afterwards it dims the image around the selected target box, draws green corner
 * brackets and marks the other targets with dots. setImageBitmap records the bitmap size and turns
 * recognizing on. setRecognizing then reads the displayed size and scale, which calMaxWindow and
 * the tap hit test both depend on, and calMaxWindow sets the vertical drag bounds. The touch
 * listener and onDraw share selectedIndex and scrollOffset, and taps report the chosen index
 * through ResultClickListener.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.sdk.core.model.RecoTargets;

import com.pw.sqlite.util.LogUtil;
import common.widget.image.zoom.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class ResultPhotoView extends ZoomImageView {
    Paint paint;
    Rect imageRect;
    /**
     * Dot radii and the hit radius are in view pixels; init replaces these defaults with dp-based
     * values, and the draw code divides them by the image scale.
     */
    float radius = 25;
    float outerRadius = 30;
    float minRadius = 5;
    float maxRadius = 40;
    /**
     * Square of outerRadius, compared with squared tap distances so the hit test needs no square
     * root.
     */
    float squaredRadius = 30 * 30;
    /**
     * -1 means nothing is chosen yet, 0 to size-1 picks a target, and a value equal to the target
     * count picks the whole image.
     */
    int selectedIndex = -1;
    /**
     * Recomputed by drawCorners as 10 and 35 view pixels expressed in bitmap pixels.
     */
    float cornerStrokeWidth = 15;
    float cornerLength = 45;
    int imageWidth;
    int imageHeight;
    int displayWidth;
    int displayHeight;
    int scrollDelta;
    /**
     * Bitmap pixels per displayed pixel, imageWidth / displayWidth; dividing a bitmap coordinate
     * by it gives a view coordinate.
     */
    float scaleRatio;
    /**
     * Vertical shift in view pixels built up by drags and by calMaxWindow; onDraw adds it to the
     * matrix translation and the hit test subtracts it.
     */
    float scrollOffset;
    Bitmap scanBitmap;
    /**
     * Bottom edge of the scan band in bitmap pixels; it wraps to 0 once it reaches imageHeight.
     */
    int scanY;
    Rect scanRect;
    int scanLineHeight;
    /**
     * Display rect top captured when calMaxWindow first applies its offset; onDraw subtracts it so
     * the y translation is relative to that position.
     */
    int initialTop;
    Matrix imageMatrix;
    /**
     * While true, touches are swallowed and onDraw animates the scan band instead of the results.
     */
    public boolean recognizing;
    int scanStep = 15;
    /**
     * Set once calMaxWindow has applied the first offset, so later calls only refresh the bounds.
     */
    public boolean windowCalculated = false;
    /**
     * Bounds for the drag position kept inside the touch listener; a scrollLimit of 0 turns drag
     * scrolling off.
     */
    int maxTop;
    int maxBottom;
    int scrollLimit;
    int windowHeight;


    List<ResultTarget> resultTargets = new ArrayList<>();
    private ResultClickListener resultClickListener;
    /**
     * Target box in bitmap pixel coordinates, with its center cached for hit testing and for dot
     * drawing.
     */
    static class ResultTarget {
        Point center;
        Rect rect;
        public ResultTarget(RecoTargets recoTarget) {
            this.rect = new Rect(recoTarget.getLeftTopX(), recoTarget.getLeftTopY(), recoTarget.getRightBottomX(), recoTarget.getRightBottomY());
            this.center = new Point(rect.centerX(), rect.centerY());
        }
        public int getCenterX() {
            return center.x;
        }
        public int getCenterY() {
            return center.y;
        }
        public Rect getRect() {
            return rect;
        }

    }
    public ResultPhotoView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }
    public ResultPhotoView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        init();
    }

    public void setOnResultClickListener(ResultClickListener listener) {
        this.resultClickListener = listener;
    }
    /**
     * Appends to the existing list, so targets from an earlier call stay and the new indexes
     * continue after them.
     */
    public void setResultList(List<RecoTargets> recoTargetsList){
        for (RecoTargets recoTarget : recoTargetsList) {
            resultTargets.add(new ResultTarget(recoTarget));
        }
        invalidate();
    }
    /**
     * Converts the radii to device pixels, installs the tap and drag handler, and loads the scan
     * band image with a 70 dp height.
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanRect = new Rect();
        radius = dpToPx(7);
        maxRadius = dpToPx(10);
        outerRadius = dpToPx(10);
        dpToPx(7);
        minRadius = dpToPx(4);
        squaredRadius = outerRadius * outerRadius;
        LogUtil.d("ResultPhotoView init: radius : " + radius + " rediusMax = " + maxRadius + " rediusEx : " + outerRadius + " rediusMin : " + minRadius + " sqrtRaduis : " + squaredRadius);

        this.setOnTouchListener(new OnTouchListener() {
            float lastY;
            int scrollPos;
            // Returning true consumes every event, so the view's own onTouchEvent is not called
            // for touches delivered here.
            public boolean onTouch(View v, MotionEvent event) {
                if (recognizing) {
                    return true;
                }
                int action = event.getAction();
                int ppId = -1;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        float downY = event.getY();
                        lastY = downY;
                        event.getY();
                        float downX = event.getX();

                        // Starts at the squared hit radius, so only a center closer than
                        // outerRadius can win; it then shrinks so the nearest center is kept.
                        float minDis = squaredRadius;
                        LogUtil.d("ResultPhotoView ACTION_DOWN sqrtRaduis = " + squaredRadius);
                        Log.i("ResultPhotoView", "onTouch: minDis " + minDis);
                        int id = 0;
                        ppId = -1;
                        for (ResultTarget p : resultTargets) {
                            // Target centers are in bitmap pixels; dividing by scaleRatio maps
                            // them to view pixels before the comparison with the tap. For example,
                            // imageWidth 1920 over displayWidth 1080 gives 1.78, so center x 960
                            // maps to 540.
                            double dis = Math.pow((downX - p.getCenterX() / scaleRatio), 2) + Math.pow(((downY - p.getCenterY() / scaleRatio) - scrollOffset), 2);
                            LogUtil.d("ResultPhotoView ACTION_DOWN dis = " + dis);
                            // The strict comparison keeps the earlier target when two are equally
                            // close.
                            if (dis < minDis) {
                                minDis = (float) dis;
                                ppId = id;
                            }
                            LogUtil.d("ResultPhotoView MotionEvent id = " + ppId);
                            id += 1;
                        }
                        // A hit on a different target selects it and returns at once; a hit on the
                        // already selected target falls through and changes nothing unless there
                        // is only one target.
                        if (ppId >= 0) {
                            if (ppId != selectedIndex) {
                                selectedIndex = ppId;
                                invalidate();
                                if (resultClickListener != null) {
                                    resultClickListener.OnResultClick(selectedIndex);
                                }

                                return true;
                            }
                        }
                        // id now equals the target count, so with exactly one target any tap
                        // reselects it and notifies again.
                        if (id == 1) {
                            selectedIndex = 0;
                            invalidate();
                            if (resultClickListener != null) {
                                resultClickListener.OnResultClick(selectedIndex);
                            }
                        }
                        // With zero targets id is 0, so a miss yields index 0 here; the
                        // single-target case is left to the branch above.
                        if (ppId == -1 && id >= 0) {
                            if (id != 1) {
                                // No target hit: an index past the last target selects the whole image
                                selectedIndex = id;
                                invalidate();
                                if (resultClickListener != null) {
                                    resultClickListener.OnResultClick(selectedIndex);
                                }

                            }
                        }
                        break;
                    // scrollDelta is positive when the finger moves up; lastY only advances while
                    // scrolling is enabled.
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        scrollDelta = (int) (lastY - y);

                        if (scrollLimit != 0) { // Scrolling only once a scroll limit has been set
                            // Finger moving down: scrollPos falls toward maxTop and stops there.
                            if (y > lastY) {
                                if (scrollPos == maxTop) {
                                    scrollDelta = 0;
                                }
                                if (scrollPos > maxTop) {
                                    scrollPos += scrollDelta;
                                }

                                if (scrollPos < maxTop) {
                                    // Clamps the step so that scrollPos lands exactly on maxTop:
                                    // the delta becomes maxTop minus the position before this
                                    // move.
                                    scrollDelta = maxTop - (scrollPos - scrollDelta);
                                    scrollPos = maxTop;

                                }
                            }

                            if (y < lastY) {
                                if (scrollPos == maxBottom) {
                                    scrollDelta = 0;
                                }
                                if (scrollPos < maxBottom) {
                                    scrollPos += scrollDelta;
                                }

                                // Example: scrollPos 580 and maxBottom 600 with the finger moving
                                // up 50 px gives 630, so the delta is cut to 600 - 580 = 20 and
                                // scrollPos becomes 600.
                                if (scrollPos > maxBottom) {
                                    scrollDelta = maxBottom - (scrollPos - scrollDelta);
                                    scrollPos = maxBottom;
                                }
                            }

                            // The view scroll, scrollOffset and the matrix translation move by the
                            // same delta; onDraw rebuilds the y translation from scrollOffset, so
                            // the two must change together.
                            scrollBy(0, scrollDelta);
                            scrollOffset -= scrollDelta;
                            getImageMatrix().postTranslate(0, -scrollDelta);
                            imageMatrix = getImageMatrix();
                            lastY = y;
                        }
                        break;

                }
                return true;

            }
        });

        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_line);
        scanLineHeight = dpToPx(70);

    }

    /**
     * Highlights the selected target, or the only target when there is just one. An offscreen
     * layer is filled with translucent black, the box is cleared out of it, and green brackets are
     * drawn at its four corners. The whole image then gets brackets when it is selected, when two
     * or more targets exist and none is selected, or when there are no targets.
     */
    private void drawCorners(Canvas canvas, float scale) {
        paint.setColor(Color.BLACK);

        paint.setAlpha(100);

        paint.setStyle(Paint.Style.FILL);
        // The canvas is in bitmap pixels, so dividing by scale keeps strokes at 10 and arms at 35
        // view pixels; scale 0.5 gives 20 and 70 bitmap pixels.
        cornerStrokeWidth = 10 / scale;
        cornerLength = 35 / scale;
        imageRect = new Rect(0, 0, imageWidth, imageHeight);
        int id = 0;
        for (ResultTarget target : resultTargets) {
            if (id == selectedIndex || resultTargets.size() == 1) {
                Rect rect = target.getRect();
                // The layer lets CLEAR punch a hole in the mask only, leaving the photo already
                // drawn below intact; restoreToCount composites the mask back.
                int count = canvas.saveLayer(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom, paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom, paint);
                PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                paint.setXfermode(porterDuffXfermode);
                paint.setColor(Color.BLACK);
                paint.setAlpha(0);
                paint.setStyle(Paint.Style.FILL);
                // The cleared area is inset by half a stroke, so the dim reaches halfway into the
                // bracket lines.
                canvas.drawRect(rect.left + cornerStrokeWidth / 2, rect.top + cornerStrokeWidth / 2, rect.right - cornerStrokeWidth / 2, rect.bottom - cornerStrokeWidth / 2, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(count);


                paint.setColor(Color.parseColor("#FF39E39C"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cornerStrokeWidth);

                // Each line is offset by half the stroke width so the whole stroke lies inside the
                // box edge; two lines per corner form an L whose arms are cornerLength long.
                canvas.drawLine(rect.left, rect.top + cornerStrokeWidth / 2, rect.left + cornerLength, rect.top + cornerStrokeWidth / 2, paint);
                canvas.drawLine(rect.left + cornerStrokeWidth / 2, rect.top, rect.left + cornerStrokeWidth / 2, rect.top + cornerLength, paint);
                canvas.drawLine(rect.right, rect.top + cornerStrokeWidth / 2, rect.right - cornerLength, rect.top + cornerStrokeWidth / 2, paint);
                canvas.drawLine(rect.right - cornerStrokeWidth / 2, rect.top, rect.right - cornerStrokeWidth / 2, rect.top + cornerLength, paint);

                canvas.drawLine(rect.left, rect.bottom - cornerStrokeWidth / 2, rect.left + cornerLength, rect.bottom - cornerStrokeWidth / 2, paint);
                canvas.drawLine(rect.left + cornerStrokeWidth / 2, rect.bottom, rect.left + cornerStrokeWidth / 2, rect.bottom - cornerLength, paint);
                canvas.drawLine(rect.right, rect.bottom - cornerStrokeWidth / 2, rect.right - cornerLength, rect.bottom - cornerStrokeWidth / 2, paint);
                canvas.drawLine(rect.right - cornerStrokeWidth / 2, rect.bottom, rect.right - cornerStrokeWidth / 2, rect.bottom - cornerLength, paint);
            }
            id++;
        }
        // id is now the target count, so the first test matches the whole-image selection.
        if (id == selectedIndex || ((id > 0 && selectedIndex == -1) && id != 1) || resultTargets.size() == 0) {
            paint.setColor(Color.parseColor("#FF39E39C"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cornerStrokeWidth);

            canvas.drawLine(imageRect.left, imageRect.top + cornerStrokeWidth / 2, imageRect.left + cornerLength, imageRect.top + cornerStrokeWidth / 2, paint);
            canvas.drawLine(imageRect.left + cornerStrokeWidth / 2, imageRect.top, imageRect.left + cornerStrokeWidth / 2, imageRect.top + cornerLength, paint);
            canvas.drawLine(imageRect.right, imageRect.top + cornerStrokeWidth / 2, imageRect.right - cornerLength, imageRect.top + cornerStrokeWidth / 2, paint);
            canvas.drawLine(imageRect.right - cornerStrokeWidth / 2, imageRect.top, imageRect.right - cornerStrokeWidth / 2, imageRect.top + cornerLength, paint);

            canvas.drawLine(imageRect.left, imageRect.bottom - cornerStrokeWidth / 2, imageRect.left + cornerLength, imageRect.bottom - cornerStrokeWidth / 2, paint);
            canvas.drawLine(imageRect.left + cornerStrokeWidth / 2, imageRect.bottom, imageRect.left + cornerStrokeWidth / 2, imageRect.bottom - cornerLength, paint);
            canvas.drawLine(imageRect.right, imageRect.bottom - cornerStrokeWidth / 2, imageRect.right - cornerLength, imageRect.bottom - cornerStrokeWidth / 2, paint);
            canvas.drawLine(imageRect.right - cornerStrokeWidth / 2, imageRect.bottom, imageRect.right - cornerStrokeWidth / 2, imageRect.bottom - cornerLength, paint);
        }
    }

    /**
     * Draws a ring for each target that is not selected, and skips all dots when there is only one
     * target: a white disc of outerRadius with a green disc of radius on top, both scaled to
     * bitmap pixels.
     */
    private void drawResultPoints(Canvas canvas, float scale) {
        paint.setStyle(Paint.Style.FILL);

        // Recomputed on every draw, so the touch hit test uses the radius of the last frame. For
        // example, outerRadius 30 gives 900, in view pixels whatever the scale.
        squaredRadius = outerRadius * outerRadius;
        LogUtil.d("ResultPhotoView drawResultPoint sqrtRaduis = " + squaredRadius);
        int id = 0;
        for (ResultTarget point : resultTargets
        ) {
            if (id != selectedIndex && resultTargets.size() != 1) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(point.getRect().centerX(), point.getRect().centerY(), outerRadius / scale, paint);
                paint.setColor(Color.parseColor("#FF39E39C"));
                paint.setAlpha(255);
                canvas.drawCircle(point.getRect().centerX(), point.getRect().centerY(), radius / scale, paint);
            }
            id++;
        }
    }
    /**
     * Advances the band by scanStep view pixels converted to bitmap pixels, for example 15 /
     * 0.5625 truncated to 26. The scan image is stretched across the full bitmap width.
     */
    private void drawScanLine(Canvas canvas, float scale) {
        // On reaching imageHeight the band resets to the top; that frame draws it just above row
        // 0.
        if (scanY >= imageHeight) {
            scanY = 0;
        } else {
            scanY = (int) (scanY + (scanStep / scale));

        }


        scanRect.left = 0;
        scanRect.top = (int) (scanY - (scanLineHeight / scale));
        scanRect.right = imageWidth;
        scanRect.bottom = scanY;
        canvas.drawBitmap(scanBitmap, null, scanRect, paint);

        // Schedules the next frame after 30 ms; the loop ends once recognizing is false, because
        // onDraw stops calling this.
        ResultPhotoView.this.postInvalidateDelayed(30);
    }
    /**
     * Derives the drag bounds from d = displayHeight - windowTop, so it needs the displayHeight
     * set by setRecognizing. Example: d = 500 gives windowHeight 500, maxBottom 600 and maxTop
     * min(600, 500 - 600) = -100. When windowTop exceeds displayHeight, maxBottom is 0, which
     * leaves scrollLimit at 0 and drag scrolling off.
     */
    public void calMaxWindow(int windowTop) {
        windowHeight = Math.max((displayHeight - windowTop), 0);
        int minWindowHeight = Math.min((displayHeight - windowTop), 0);
        maxBottom = (int) Math.max((displayHeight - windowTop) * 1.2, 0);
        maxTop = (int) Math.min((displayHeight - windowTop) * 1.2, windowHeight - maxBottom);
        LogUtil.d("ResultPhotoView calMaxWindow maxBottom  = " + maxBottom +" maxTop = " + maxTop);

        // Runs once, and only after recognition: applies the first vertical offset and records
        // initialTop.
        if (!this.recognizing && !windowCalculated) {
            scrollLimit = maxBottom;
            LogUtil.d("ResultPhotoView setRecognizing maxBottom  = " + maxBottom + " maxTop = " + maxTop);
            if (maxBottom != 0) {
                LogUtil.d("ResultPhotoView maxBottom != 0 setRecognizing scaledHeight = " + displayHeight);
                // Shifts by the full display rect top and counters it in the matrix; scrollOffset
                // is left unchanged here.
                scrollBy(0, (int) getDisplayRect().top);
                initialTop = (int) getDisplayRect().top;
                getImageMatrix().postTranslate(0, -initialTop);
                imageMatrix = getImageMatrix();
            } else {
                // With no room to scroll, it moves by half the top instead and stores that half in
                // scrollOffset so that onDraw keeps it.
                scrollBy(0, (int) getDisplayRect().top / 2);
                initialTop = (int) getDisplayRect().top;
                scrollOffset = initialTop / 2;
                getImageMatrix().postTranslate(0, -scrollOffset);
                imageMatrix = getImageMatrix();
            }
            windowCalculated = true;
        }
    }
    /**
     * Must be called after the image is laid out, since it reads the display rect; a zero display
     * width makes scaleRatio infinite.
     */
    public void setRecognizing(boolean recognizing) {
        this.recognizing = recognizing;
        displayWidth = (int) getDisplayRect().width();
        displayHeight = (int) getDisplayRect().height();
        LogUtil.d("ResultPhotoView setRecognizing scaledHeight = " + displayHeight);
        scaleRatio = imageWidth / (float) displayWidth;
    }
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        recognizing = true;
    }

    /**
     * Rounds to the nearest pixel: 7 dp at density 2.625 is 18.375, and adding 0.5 before
     * truncation gives 18.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * After the base drawing, it keeps the image matrix's x scale and x translation and rebuilds
     * the y translation from the display rect top relative to initialTop, plus scrollOffset.
     * Setting this matrix on the canvas lets the overlays be drawn in bitmap pixels.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (imageMatrix == null)
            imageMatrix = getImageMatrix();
        float values[] = new float[9];

        imageMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        values[Matrix.MTRANS_Y] = (getDisplayRect().top - initialTop) + scrollOffset;

        imageMatrix.setValues(values);

        canvas.setMatrix(imageMatrix);
        if (recognizing) {
            drawScanLine(canvas, scale);
        } else {
            drawCorners(canvas, scale);
            drawResultPoints(canvas, scale);
        }



    }

    /**
     * Receives the new selectedIndex; a value equal to the target count means the whole image.
     */
    public interface ResultClickListener {
        void OnResultClick(int selectedIndex);
    }
}
