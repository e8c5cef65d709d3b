/*
 * Moves a view by changing its translation while Android drag events arrive on a host view, and
 * keeps the view inside the host's bounds. ACTION_DRAG_STARTED records the pointer position, the
 * current translation and the layout box. Each ACTION_DRAG_LOCATION then adds the pointer's travel
 * to that starting translation and clamps the result.
 */
package com.calviza.app.playarea;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

public class DragHandler2 implements View.OnDragListener {
    float downX = 0;
    float downY = 0;
    float startTranslationX = 0;
    float startTranslationY = 0;
    /**
     * Layout bounds do not include translation, so the clamp limits built from them stay fixed for
     * the whole drag.
     */
    Rect startBounds = new Rect();
    private View dragView;

    public DragHandler2(View dragView) {
        this.dragView = dragView;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning false, as here on ACTION_DRAG_STARTED, tells Android that this listener wants
        // no further events for that drag.
        if (dragView == null) return false;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                downX = event.getX();
                downY = event.getY();
                startTranslationX = dragView.getTranslationX();
                startTranslationY = dragView.getTranslationY();
                //务必用set方法,拷贝
                startBounds.set(dragView.getLeft(), dragView.getTop(), dragView.getRight(), dragView.getBottom());
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                int parentWidth = v.getWidth();
                int parentHeight = v.getHeight();
                float x = event.getX();
                float y = event.getY();

                // The limits keep the moved box inside v. For example, with left 50, right 150 and
                // a host 400 px wide, translation X can range from -50 to 250.
                float newTranslationX = clamp(-startBounds.left, parentWidth - startBounds.right, (x - downX + startTranslationX));
                dragView.setTranslationX(newTranslationX);
                float newTranslationY = clamp(-startBounds.top, parentHeight - startBounds.bottom, (y - downY + startTranslationY));
                dragView.setTranslationY(newTranslationY);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            default:
                break;
        }
        return true;
    }

    protected float clamp(float min, float max, float value) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }
}
