/*
 * A Handler on the main looper whose callback hides or toggles two views for PlayArea message
 * codes. MSG_CLEAN makes both views INVISIBLE and, when the first view exists, also hides
 * PlayArea's drop tip layout. MSG_SWITCH_OTHER flips each view between VISIBLE and hidden. Other
 * codes change nothing, but every message is reported as handled.
 */
package com.calviza.app.playarea;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sqlite.util.LogUtil;

public class VisibilityHandler extends Handler {

    public VisibilityHandler(@Nullable Callback callback) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread creates
        // the handler or posts to it.
        super(Looper.getMainLooper(), callback);
    }

    public static class VisibilityCallback implements Handler.Callback {
        View firstView;
        View secondView;
        PlayArea playArea;

        public VisibilityCallback(View view1, View view2, PlayArea pa) {
            firstView = view1;
            secondView = view2;
            playArea = pa;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            LogUtil.debug("handleMessage() called with: msg = [" + msg.what + "]");
            if (msg.what == PlayArea.MSG_CLEAN) {
                // 隐藏视图
                if (firstView != null) {
                    firstView.setVisibility(View.INVISIBLE);
                    // playArea is used without a null check whenever firstView is set.
                    playArea.hideDropTipLayout();
                }
                if (secondView != null) {
                    secondView.setVisibility(View.INVISIBLE);
                }

            } else if (msg.what == PlayArea.MSG_SWITCH_OTHER) {
                if (firstView != null) {
                    // Any state other than VISIBLE, either INVISIBLE after MSG_CLEAN or GONE,
                    // counts as hidden and becomes VISIBLE.
                    boolean visible = firstView.getVisibility() == View.VISIBLE;
                    visible = !visible;
                    // When hidden, the first view becomes GONE and gives up its layout space,
                    // while the second becomes INVISIBLE and keeps it.
                    firstView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                if (secondView != null) {
                    boolean visible = secondView.getVisibility() == View.VISIBLE;
                    visible = !visible;
                    secondView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
            // Returning true for every message means the Handler's own handleMessage is never
            // called.
            return true;
        }
    }
}
