/*
 * Shows a full-width, height-wrapping dialog inviting the user to buy a night vision enhancement,
 * with a rounded container and three buttons: close, go to the mall, and ignore. Each button logs,
 * closes the dialog, and then, except for close, tells the caller through the Callback which
 * choice was made. onClose is reported from onDismiss, so the caller hears about every dismissal
 * and not only the close button. The caller builds the dialog with newInstance, attaches the
 * Callback with setCallback, and the layout comes from getResId.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceBuyInvite;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DimenUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.pw.sqlite.util.LogUtil;

public class DialogNightVisionEnhanceBuyInvite extends DialogFragmentPrompt {
    private static final String TAG = "DialogNightVisionEnhanceBuyInvite";
    /**
     * Held only in this field and not in the arguments Bundle, so an instance re-created by the
     * system has no callback until setCallback is called again.
     */
    private Callback mCallback;
    public static DialogNightVisionEnhanceBuyInvite newInstance() {
        // The arguments Bundle is empty; it is set so the fragment always has arguments after
        // re-creation.
        Bundle args = new Bundle();
        DialogNightVisionEnhanceBuyInvite instance = new DialogNightVisionEnhanceBuyInvite();
        instance.setArguments(args);
        return instance;
    }
    VhDialogNightVisionEnhanceBuyInvite vh;

    @Override
    protected void initDialogWindowSetting(Context ctx, DisplayMetrics dm, int gravity) {
        // Width matches the parent and height wraps the content, while gravity is whatever the
        // base class passes in, so the dialog's screen position is chosen outside this class.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for any dismissal, including the ones the go-mall and ignore buttons start, so
        // onClose can arrive alongside onGoMallClick or onIgnoreClick.
        if (mCallback != null) mCallback.onClose();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogNightVisionEnhanceBuyInvite(view);

        // The 12 dp radius is converted to pixels for the current screen before it rounds the
        // container corners.
        int dimenRadius = DimenUtils.dp2px(mFragmentActivity, 12);
        ViewRadius.setRadius(vh.vContainer, dimenRadius);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.i("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vClose");
                close();
            }
        });
        vh.vGoMall.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.i("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vBuyNow");
                // The dialog is closed first, and the dialog itself is then handed to the
                // callback, so the receiver gets an instance that is already closing.
                close();
                if (mCallback != null) mCallback.onGoMallClick(DialogNightVisionEnhanceBuyInvite.this);
            }
        });
        vh.vIgnore.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.i("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vTrial");
                close();
                if (mCallback != null) mCallback.onIgnoreClick(DialogNightVisionEnhanceBuyInvite.this);
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public DialogNightVisionEnhanceBuyInvite setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_night_vision_enhance_buy_invite;
    }

    public interface Callback {
        void onClose();
        void onGoMallClick(DialogNightVisionEnhanceBuyInvite dialog);
        void onIgnoreClick(DialogNightVisionEnhanceBuyInvite dialog);
    }
}
