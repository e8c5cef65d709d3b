package com.pw.app.ipcpro.widget.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.DragShadow;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayTouchListener listener;
    private boolean scrolling = false;

    TouchGestureListener(PlayTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reset on each new gesture so a drag can start once per gesture.
        scrolling = false;
        return true;
    }

    /**
     * No window switch while the main window's cover is visible, whichever window was tapped.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 加载状态图显示时不切换窗口
        if (listener.viewHolder.mainPlayState.getVisibility() == View.VISIBLE) {
            return true;
        }
        // 单画面切换
        listener.delegate.changeSurfaceWindow5(listener.delegate.currentTouchView);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Starts at most one drag per gesture. dragHandler gets the view before startDrag, which
        // carries no clip data.
        if (!scrolling && listener.delegate.currentTouchView != null) {
            scrolling = true;
            listener.dragHandler.setDragView(listener.delegate.currentTouchView);
            final DragShadow shadow = new DragShadow(listener.delegate.currentTouchView);
            listener.delegate.currentTouchView.startDrag(null, shadow, null, 0);
        }
        return true;
    }
}
