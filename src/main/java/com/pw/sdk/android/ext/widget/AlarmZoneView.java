/*
 * Draws up to two closed polygons, each outlined with an opaque blue stroke and then filled with
 * the same color at half alpha. showAlarmZone1 and showAlarmZone2 store the vertex arrays and
 * request a redraw. onDraw then builds a path from each non-null array, outline first and fill
 * second, and logs every vertex.
 */
package com.pw.sdk.android.ext.widget;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AlarmZoneView extends View {


    /**
     * Vertex arrays are kept by reference, so later changes to a passed array show at the next
     * redraw; null means that zone is not drawn.
     */
    private PointF[] points1;
    private PointF[] points2;
    private Paint paint;


    public AlarmZoneView(Context context) {
        super(context);
        paint = new Paint();
    }


    public AlarmZoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points1 != null) {


            // Both colors share one RGB value, and only the alpha differs: FF here and 80 for the
            // fill.
            paint.setColor(Color.parseColor("#FF4DABF8"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);

            Path path = new Path();
            int index = 0;
            // The first vertex starts the path, each later one adds an edge, and close joins the
            // last vertex back to the first; an empty array yields an empty path and draws
            // nothing.
            for (PointF point : points1) {
                LogUtil.log("showAlarmZone + " + point.x + " " + point.y);
                if (index == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
                index++;
            }
            path.close();

            canvas.drawPath(path, paint);


        }

        // The fill is painted after the outline, so it lies over the inner half of the 5-pixel
        // stroke.
        if (points1 != null) {
            paint.setColor(Color.parseColor("#804DABF8"));
            paint.setStyle(Paint.Style.FILL);

            Path path = new Path();
            int index = 0;
            for (PointF point : points1) {
                LogUtil.log("showAlarmZone1 + " + point.x + " " + point.y);
                if (index == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
                index++;
            }
            path.close();

            canvas.drawPath(path, paint);

        }


        // The second zone reuses the same paint and sets its color and style again, because the
        // first zone left it in fill mode.
        if (points2 != null) {

            paint.setColor(Color.parseColor("#FF4DABF8"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);

            Path path2 = new Path();
            int index2 = 0;
            for (PointF point : points2) {
                LogUtil.log("showAlarmZone + " + point.x + " " + point.y);
                if (index2 == 0) {
                    path2.moveTo(point.x, point.y);
                } else {
                    path2.lineTo(point.x, point.y);
                }
                index2++;
            }
            path2.close();
            canvas.drawPath(path2, paint);
        }


        if (points2 != null) {

            paint.setColor(Color.parseColor("#804DABF8"));
            paint.setStyle(Paint.Style.FILL);

            Path path2 = new Path();
            int index2 = 0;
            for (PointF point : points2) {
                LogUtil.log("showAlarmZone1 + " + point.x + " " + point.y);
                if (index2 == 0) {
                    path2.moveTo(point.x, point.y);
                } else {
                    path2.lineTo(point.x, point.y);
                }
                index2++;
            }
            path2.close();

            canvas.drawPath(path2, paint);

        }


    }


    /**
     * Passing null hides this zone at the next draw.
     */
    public void showAlarmZone1(PointF[] points) {
        this.points1 = points;
        invalidate();
    }

    public void showAlarmZone2(PointF[] points) {
        this.points2 = points;
        invalidate();
    }


}
