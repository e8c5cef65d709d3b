/*
 * Watches every global layout of the activity's first content child. When the soft keyboard covers
 * more than a quarter of the root view, it shrinks that child to the window's visible height.
 * install only constructs an instance, and the registered listener keeps it alive.
 * lastVisibleHeight skips the work when the visible frame has not changed.
 */
package com.pw.app.ipcpro.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘占用超过屏幕四分之一时，把内容视图的高度缩到可见区域
 */
public class KeyboardLayoutAdjuster {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;

    private KeyboardLayoutAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The child must carry FrameLayout.LayoutParams, because the cast below throws otherwise.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void install(Activity activity) {
        new KeyboardLayoutAdjuster(activity);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void updateContentHeight() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always sets a height.
        if (visibleHeight != lastVisibleHeight) {
            int preHeight = contentView.getRootView().getHeight();
            int keyboardHeight = preHeight - visibleHeight;
            // Example: root 2000 and visible 1200 give a keyboard of 800, above 500, so the height
            // becomes 1200. Visible 1900 gives 100, so the height goes back to 2000.
            if (keyboardHeight > preHeight / 4) {
                contentLayoutParams.height = preHeight - keyboardHeight;
            } else {
                contentLayoutParams.height = preHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
