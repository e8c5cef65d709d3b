/*
 * Shows a centred, rounded prompt that works together with a DialogDeleteConfirm given at
 * construction. onCreate sizes the window from the display metrics. onViewCreated binds
 * VhDialogUnclearSubInf, sets the body text from a string resource, and overrides it and the
 * button labels with any non-empty stored texts. Cancel closes only this dialog and fires the
 * optional cancel event once. Confirm closes this dialog and the given DialogDeleteConfirm, then
 * fires the optional confirm event. Text setters must run before the view is created, since their
 * values are read only in onViewCreated.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogUnclearSubInf;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogUnclearSubInf extends DialogFragmentPromptRound {

    private String cancelText;
    private String confirmText;
    private String contextText;
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    protected VhDialogUnclearSubInf vh;
    /**
     * This must be non-null by the time confirm is tapped, because confirm calls close on it
     * without a check.
     */
    private DialogDeleteConfirm dialogDeleteConfirm;

    public DialogUnclearSubInf(DialogDeleteConfirm dialogDeleteConfirm) {
        this.dialogDeleteConfirm = dialogDeleteConfirm;
    }

    public static DialogUnclearSubInf getInstance(DialogDeleteConfirm dialogDeleteConfirm) {
        return new DialogUnclearSubInf(dialogDeleteConfirm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }


            @Override
            public int getHeight() {
                // The window is 90% of the display width and 25% of its height. For example, a
                // 1080 x 2400 px display gives 972 x 600 px.
                return (int) (dm.heightPixels * 0.25);
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            public int getHeightMax() {
                return 0;
            }

            public int getWidthMax() {
                return 0;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogUnclearSubInf(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // The cancel event is cleared after its first run, so a repeated tap does not
                    // fire it again.
                    eventCancel = null;
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                // Both dialogs are closed before the confirm event runs. Unlike cancel, the
                // confirm event is not cleared.
                dialogDeleteConfirm.close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });

        // This resource text is the default body. It is replaced below only when non-empty content
        // text was set.
        vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_contact_payment_vendor_to_unsubscribe));
        if (contextText != null && !contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        }

        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }

    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_unclear_subscribe;
    }


    /**
     * Each setter stores String.format of its arguments. For example, setConfirmText("OK (%s)",
     * "x") stores "OK (x)". A null format throws.
     */
    public DialogUnclearSubInf setCancelText(String cancelText, Object... object) {
        this.cancelText = String.format(cancelText, object);
        return this;
    }

    public DialogUnclearSubInf setConfirmText(String confirmText, Object... object) {
        this.confirmText = String.format(confirmText, object);
        return this;
    }

    public DialogUnclearSubInf setContentText(String contextText, Object... object) {
        this.contextText = String.format(contextText, object);
        return this;
    }

    public DialogUnclearSubInf setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogUnclearSubInf setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }


}
