/*
 * Transparent bottom panel, full width and of fixed height, with a microphone, a delete button and
 * a volume meter of up to eleven bars. The height and the microphone touch listener are read in
 * onCreateDialog, so they must be set before the panel is shown. setVolume and
 * setMicrophoneResource need the view holder, so they work only after creation. setVolume maps
 * 0–99 to five levels, and each lower level drops bars evenly from both ends of the meter.
 * Dismissal notifies dismissListener, and an instance that the system re-creates closes itself.
 */
package com.pw.app.ipcpro.dialog.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogTalk;

public class DialogTalk extends PopupDialogFragment {

    private VhDialogTalk viewHolder;
    private int windowHeight;
    private View.OnTouchListener micTouchListener;
    /**
     * Rebuilt on each setVolume call; only the indexes that drawBars fills are non-null.
     */
    private View[] volumeBars;
    private DialogDismissListener dismissListener;

    /**
     * Pixel heights of the eleven bars, symmetric around the 46 in the middle. The length must
     * stay equal to the size of volumeBars.
     */
    private final int[] barHeights = new int[]{18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    public static DialogTalk create() {
        DialogTalk dialogTalk = new DialogTalk();
        dialogTalk.setArgs(R.layout.layout_page_dialog_talk, Gravity.BOTTOM);
        return dialogTalk;
    }

    private void showLevel4() {
        drawBars(4);
    }

    private void showLevel0() {
        drawBars(0);
    }

    private void showLevel3() {
        drawBars(3);
    }

    /**
     * Fills the indexes from startIndex to length - startIndex - 1. For example, 3 gives indexes 3
     * to 7, which are five bars of height 30, 38, 46, 38 and 30.
     */
    private void drawBars(int startIndex) {
        for (int i = startIndex; i < volumeBars.length - startIndex; i++) {
            volumeBars[i] = new FrameLayout(mView.getContext());
            // Width 8 and the bar heights are raw pixels, not density-scaled units.
            FrameLayout.LayoutParams view3Params = new FrameLayout.LayoutParams(8, barHeights[i]);
            view3Params.gravity = Gravity.CENTER_VERTICAL;
            view3Params.setMargins(5, 5, 5, 5);
            volumeBars[i].setLayoutParams(view3Params);
            volumeBars[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }

    private void showLevel1() {
        drawBars(1);
    }

    private void showLevel2() {
        drawBars(2);

    }

    public DialogTalk setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
        return this;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public DialogTalk setMicTouchListener(View.OnTouchListener micTouchListener) {
        this.micTouchListener = micTouchListener;
        return this;
    }

    /**
     * Fails before onCreateDialog has built viewHolder.
     */
    public DialogTalk setMicrophoneResource(int resId) {
        viewHolder.vMicrophone.setImageResource(resId);
        return this;
    }

    /**
     * 80–99 draws 11 bars, 60–79 draws 9, 40–59 draws 7, 20–39 draws 5 and 0–19 draws 3. For
     * example, 45 calls drawBars(2), which gives indexes 2 to 8. A value of 100 or more, or a
     * negative one, leaves the visible meter empty.
     */
    public void setVolume(int volume) {
        viewHolder.llVolume.setVisibility(View.VISIBLE);
        viewHolder.llVolume.removeAllViews();
        LinearLayout volumeLayout = new LinearLayout(mView.getContext());
        volumeLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A fresh array, so no bars from the previous level are added again.
        volumeBars = new View[11];

        if (volume < 100 && volume >= 80) {
            showLevel0();
        } else if (volume < 80 && volume >= 60) {
            showLevel1();
        } else if (volume < 60 && volume >= 40) {
            showLevel2();
        } else if (volume < 40 && volume >= 20) {
            showLevel3();
        } else if (volume < 20 && volume >= 0) {
            showLevel4();
        } else {
            viewHolder.llVolume.removeAllViews();
        }

        // Skips the slots that this level left empty and adds the bars in index order.
        for (View bar : volumeBars) {
            if (bar != null) {
                viewHolder.llVolume.addView(bar);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A panel the system re-creates has neither the height nor the listeners its opener set,
        // so it closes; the talk button opens a new one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogTalk(mView);

        // Set after super, so the fixed height replaces the wrap-content height that the parent
        // gives bottom-gravity windows. windowHeight is read only here.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent); // 设置透明背景
            window.setDimAmount(0f); // 移除半透明遮罩
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT; // 全屏宽度
            params.height = windowHeight; // 设置固定高度
            window.setAttributes(params);
        }

        // The listener is read only here, so setting it after creation has no effect.
        if (micTouchListener != null) {
            viewHolder.vMicrophone.setOnTouchListener(micTouchListener);
        }

        viewHolder.vDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs when the panel closes itself after re-creation, if a listener was set again.
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }

    }
}
