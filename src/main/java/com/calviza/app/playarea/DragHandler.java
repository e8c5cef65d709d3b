/*
 * An OnDragListener that moves dragView with the drag point and reports the start, each move and
 * the end to a DragFocusListener. At the start it records dragView's center in its parent. Each
 * location event sets the view's translation to the offset from that center. At the end it passes
 * the last point, or the start center if the view never moved, together with the size of the view
 * that receives the events. The icon and the Lottie animation are updated only when they were
 * supplied.
 */
package com.calviza.app.playarea;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.core.model.PwModGPoint;

public class DragHandler implements View.OnDragListener {

    /**
     * Set only by a location event and reset at each start; it tells the end step whether currentX
     * and currentY hold a position from this drag.
     */
    boolean dragging = false;
    final View dragView;
    final ImageView dragIcon;
    final LottieAnimationView dragAnimation;
    DragFocusListener focusListener;
    /**
     * Last drag position, in the coordinates of the view that receives the drag events.
     */
    float currentX = 0;
    float currentY = 0;
    float startX = 0;
    float startY = 0;

    public DragHandler(DragFocusListener focusListener, @NonNull View dragView, @Nullable ImageView dragIcon, @Nullable LottieAnimationView animation) {
        this.focusListener = focusListener;
        this.dragView = dragView;
        this.dragIcon = dragIcon;
        this.dragAnimation = animation;
    }

    protected void setDragIconResource(int resId) {
        if (dragIcon != null) {
            dragIcon.setImageResource(resId);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                dragging = false;
                // dragView's center taken from its untranslated bounds; left 100 and right 300
                // give startX 200.
                startX = (dragView.getLeft() + dragView.getRight()) / 2f;
                startY = (dragView.getTop() + dragView.getBottom()) / 2f;
                setDragIconResource(R.drawable.vector_play_drag_move);
                // focusListener is called without a null check, so it must be set.
                focusListener.dragFocusStarted(dragView);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Do nothing
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // Do nothing
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                dragging = true;
                currentX = event.getX();
                currentY = event.getY();
                // Each event replaces the translation instead of adding to it; x 250 with startX
                // 200 gives translationX 50.
                dragView.setTranslationX(currentX - startX);
                dragView.setTranslationY(currentY - startY);
                focusListener.dragFocusMoved(dragView);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // The end point comes from the last location event, not from this event's own
                // coordinates.
                int fromX = (int) currentX;
                int fromY = (int) currentY;
                // If no location event arrived since the start, the start center is reported, so
                // values from an earlier drag are never used.
                if (!dragging) {
                    fromX = (int) startX;
                    fromY = (int) startY;
                }
                PwModGPoint drop = new PwModGPoint(fromX, fromY);
                // This size is the size of v, the view receiving drag events, not the size of
                // dragView.
                PwModGPoint wh = new PwModGPoint(v.getWidth(), v.getHeight());
                focusListener.dragFocusFinished(dragView, drop, wh);
                if (dragAnimation != null) {

                    dragAnimation.setVisibility(View.VISIBLE);
                    // Plays the animation with one repeat after each drag ends.
                    dragAnimation.setRepeatCount(1);
                    dragAnimation.playAnimation();
                }
                setDragIconResource(R.drawable.ic_play_drag_normal);
                break;
            case DragEvent.ACTION_DROP:
                // Do nothing
                break;

            // An unknown action type was received.
            default:
                break;
        }
        // True for every action, including ACTION_DRAG_STARTED; that is what keeps this listener
        // receiving the rest of the drag.
        return true;
    }
}
