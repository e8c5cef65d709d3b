/*
 * Prompt dialog offering a mute action, a cancel action and a close icon. Callers chain
 * setMuteListener and setCancelListener on the instance from newInstance. The listeners are read
 * at click time, so they can be set at any point before a click. Every button closes the dialog
 * after its work. The window width is derived from the screen size, and the content gets rounded
 * corners from a theme dimension.
 */
package com.pw.app.ipcpro.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhHowlingPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.componentax.dialog.ViewSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class DialogHowlingPrompt extends DialogFragmentPrompt {
    private View.OnClickListener cancelListener;
    private View.OnClickListener muteListener;

    private VhHowlingPrompt viewHolder;

    public static DialogHowlingPrompt newInstance() {
        return new DialogHowlingPrompt();
    }

    /**
     * Returns this so the setters can be chained; with a null listener, Cancel only closes the
     * dialog.
     */
    public DialogHowlingPrompt setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogHowlingPrompt setMuteListener(View.OnClickListener listener) {
        this.muteListener = listener;
        return this;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // Basing the width on the shorter screen side keeps it the same in both orientations: on a
        // 1080×2340 screen min is 1080, so the width is 918 px. The gravity is passed through
        // unchanged.
        final int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (min * 0.85);
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view setting rounds the dialog's root view by the theme's dimen_edge_middle value.
        setDialogViewSetting(new ViewSetting() {
            @Override
            public void onViewCreated(View view) {
                ViewRadius.setRadius(view, ResourceUtils
                        .getAttrDimension(view.getContext(), R.attr.dimen_edge_middle));
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhHowlingPrompt(view);
        // The mute row gets its own 6 dp corner radius, converted to pixels for the current
        // density.
        int radius = DisplayUtils.dpToPx(getContext(), 6.0F);
        ViewRadius.setRadius(viewHolder.llMute, radius);
        // Mute and Cancel notify their optional listener first and close afterwards; the close
        // icon only closes and calls neither listener.
        viewHolder.llMute.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (muteListener != null) {
                    muteListener.onClick(v);
                }
                close();
            }
        });
        viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                close();
            }
        });
        viewHolder.ivClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_howling_prompt;
    }
}
