package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the alarm zones over the picture of a camera and lets the user edit them: in edit mode a
 * tap selects a zone, dragging a corner of the selected zone moves that corner, dragging inside it
 * moves the whole zone. Points are in the view's pixels. Zones keep the order they were added in;
 * positions given and returned are indexes in that order.
 */
public class CustomAlarmZoneView extends View {

    private static class Zone {
        final int id;
        final PointF[] points;
        boolean selected;

        Zone(int id, PointF[] points) {
            this.id = id;
            this.points = points;
        }
    }

    private final List<Zone> zones = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int colorNormal = Color.parseColor("#FF43A047");
    private int colorSelected = Color.parseColor("#FF1E88E5");
    private boolean editable;
    private boolean multipleSelection;

    /** The zone and corner being dragged; corner -1 drags the whole zone. */
    private Zone dragZone;
    private int dragCorner = -1;
    private float lastX, lastY;

    public CustomAlarmZoneView(Context context) {
        this(context, null);
    }

    public CustomAlarmZoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 8 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * [0] the colour of a zone, [1] the colour of a selected zone.
     */
    public void setColorList(List<Integer> colors) {
        if (colors != null && colors.size() > 0) {
            colorNormal = colors.get(0);
            colorSelected = colors.size() > 1 ? colors.get(1) : colors.get(0);
        }
        invalidate();
    }

    /**
     * Whether several zones may be selected at once; otherwise selecting one drops the others.
     */
    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            for (Zone zone : zones) {
                zone.selected = false;
            }
        }
        invalidate();
    }

    public boolean getEditable() {
        return editable;
    }

    public void addAlarmZone(int id, PointF[] points) {
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = new PointF(points[i].x, points[i].y);
        }
        zones.add(new Zone(id, copy));
        invalidate();
    }

    /**
     * Adds a regular polygon of the given number of corners, size pixels across, centred on
     * (centerX, centerY).
     */
    public void addPolygon(int id, int corners, int size, int centerX, int centerY) {
        PointF[] points = new PointF[corners];
        float radius = size / 2f;
        for (int i = 0; i < corners; i++) {
            double angle = 2 * Math.PI * i / corners - Math.PI / 2;
            points[i] = new PointF((float) (centerX + radius * Math.cos(angle)), (float) (centerY + radius * Math.sin(angle)));
        }
        zones.add(new Zone(id, points));
        invalidate();
    }

    /**
     * Selects the zone at position (dropping the others unless several may be selected).
     */
    public void setAlarmZoneSelected(int position) {
        if (position < 0 || position >= zones.size()) {
            return;
        }
        select(zones.get(position));
    }

    private void select(Zone zone) {
        if (!multipleSelection) {
            for (Zone other : zones) {
                other.selected = false;
            }
        }
        zone.selected = true;
        invalidate();
    }

    /**
     * Removes the (first) selected zone.
     *
     * @return its position, or -1 when no zone is selected
     */
    public int removeSelectedAlarmZone() {
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).selected) {
                zones.remove(i);
                invalidate();
                return i;
            }
        }
        return -1;
    }

    /**
     * A copy of the corners of the zone, or null when there is no zone with that id.
     */
    public PointF[] getAlarmZonePointsById(int id) {
        for (Zone zone : zones) {
            if (zone.id == id) {
                PointF[] copy = new PointF[zone.points.length];
                for (int i = 0; i < copy.length; i++) {
                    copy[i] = new PointF(zone.points[i].x, zone.points[i].y);
                }
                return copy;
            }
        }
        return null;
    }

    private static Path path(PointF[] points) {
        Path path = new Path();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        path.close();
        return path;
    }

    private boolean contains(Zone zone, float x, float y) {
        Path path = path(zone.points);
        Region clip = new Region(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()));
        Region region = new Region();
        region.setPath(path, clip);
        return region.contains((int) x, (int) y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Zone zone : zones) {
            int color = zone.selected ? colorSelected : colorNormal;
            Path path = path(zone.points);
            fillPaint.setColor(color);
            fillPaint.setAlpha(0x40);
            canvas.drawPath(path, fillPaint);
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
            if (editable && zone.selected) {
                handlePaint.setColor(color);
                for (PointF p : zone.points) {
                    canvas.drawCircle(p.x, p.y, handleRadius / 2, handlePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragZone = null;
                dragCorner = -1;
                // A corner of a selected zone first, then the topmost zone under the finger.
                for (Zone zone : zones) {
                    if (!zone.selected) {
                        continue;
                    }
                    for (int i = 0; i < zone.points.length; i++) {
                        if (Math.hypot(zone.points[i].x - x, zone.points[i].y - y) <= handleRadius * 2) {
                            dragZone = zone;
                            dragCorner = i;
                            break;
                        }
                    }
                    if (dragZone != null) {
                        break;
                    }
                }
                if (dragZone == null) {
                    for (int i = zones.size() - 1; i >= 0; i--) {
                        if (contains(zones.get(i), x, y)) {
                            dragZone = zones.get(i);
                            select(dragZone);
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragZone != null) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (dragCorner >= 0) {
                        PointF p = dragZone.points[dragCorner];
                        p.set(clampX(p.x + dx), clampY(p.y + dy));
                    } else {
                        moveZone(dragZone, dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragZone = null;
                dragCorner = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the zone as far as it can go without leaving the view.
     */
    private void moveZone(Zone zone, float dx, float dy) {
        for (PointF p : zone.points) {
            if (p.x + dx < 0) dx = -p.x;
            if (p.x + dx > getWidth()) dx = getWidth() - p.x;
            if (p.y + dy < 0) dy = -p.y;
            if (p.y + dy > getHeight()) dy = getHeight() - p.y;
        }
        for (PointF p : zone.points) {
            p.offset(dx, dy);
        }
    }

    private float clampX(float x) {
        return Math.max(0, Math.min(getWidth(), x));
    }

    private float clampY(float y) {
        return Math.max(0, Math.min(getHeight(), y));
    }
}
