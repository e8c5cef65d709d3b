/*
 * Shows a dialog with a text field plus confirm and cancel buttons, set up through chained setters
 * before it is shown. onViewCreated binds the view holder, wires throttled click handlers and
 * applies any button labels that were set. Confirm rejects blank trimmed input with a toast and
 * refocuses the field. Otherwise it passes the trimmed text to the string callback, closes, and
 * then runs the confirm listener once. Cancel closes and then runs the cancel listener once. close
 * hides the soft keyboard bound to the field before dismissing.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;

public class DialogConfirmOrCancelUuidExampleFor4g extends DialogFragmentPromptRound {

    /**
     * Each call returns a new, unconfigured dialog, so the setters must be chained on the same
     * instance that is later shown.
     */
    public static DialogConfirmOrCancelUuidExampleFor4g getInstance() {
        return new DialogConfirmOrCancelUuidExampleFor4g();
    }

    @Override
    public void close() {
        // vh is assigned only in onViewCreated, so close expects the view to have been created.
        KeyboardUtils.hideKeyboard(getContext(), vh.etcontent);
        super.close();
    }

    protected VhDialogConfirmOrCancelCustomLayout vh;

    private String confirmText;
    private String cancelText;
    private String imageUrl;
    private String imageFileName;

    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;

    private OnStringResult onStringResult;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_uuid_example_for_4g;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogConfirmOrCancelCustomLayout(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissing.
                close();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // Clearing the reference means the cancel listener fires at most once for each
                    // time it is set.
                    eventCancel = null;
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // Trimmed text is checked, so input such as three spaces counts as empty: a
                // wrong-format toast appears and the dialog stays open.
                if (TextUtils.isEmpty(vh.etcontent.getText().toString().trim())) {
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                    vh.etcontent.requestFocus();
                    return;
                }
                // The text goes to the string callback first, then the dialog closes, then the
                // confirm listener runs; the callback gets the same trimmed value that passed the
                // check.
                if (onStringResult != null) {
                    onStringResult.onResult(vh.etcontent.getText().toString().trim());
                }
                close();

                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // The layout's own labels stay unless a non-empty text was set before the view was
        // created.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }


    /**
     * Looks up the dialog's child views by id once, so the click handlers can reach them without
     * repeated lookups.
     */
    public class VhDialogConfirmOrCancelCustomLayout {
        public AppCompatTextView vCancel;
        public AppCompatTextView vConfirm;
        public ImageView imageView;
        public LinearLayout ll_id;
        public AppCompatEditText etcontent;

        public VhDialogConfirmOrCancelCustomLayout(View view) {
            vCancel = view.findViewById(R.id.vCancel);
            vConfirm = view.findViewById(R.id.vConfirm);
            imageView = view.findViewById(R.id.vImageView);
            ll_id = view.findViewById(R.id.ll_id);
            etcontent = view.findViewById(R.id.etcontent);

        }
    }

    /**
     * The text is a format pattern, so setConfirmText("OK %d", 2) stores "OK 2", and a literal
     * percent sign has to be written as %%.
     */
    public DialogConfirmOrCancelUuidExampleFor4g setConfirmText(String confirmText, Object... params) {
        this.confirmText = String.format(confirmText, params);
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setCancelText(String cancelText, Object... params) {
        this.cancelText = String.format(cancelText, params);
        return this;
    }

    /**
     * Unlike the label setters, this stores the value as given, without formatting it with params.
     */
    public DialogConfirmOrCancelUuidExampleFor4g setImageUrl(String imageUrl, Object... params) {
        this.imageUrl = imageUrl;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setImageFileName(String imageFileName, Object... params) {
        this.imageFileName = imageFileName;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogConfirmOrCancelUuidExampleFor4g setOnStringResult(OnStringResult onStringResult) {
        this.onStringResult = onStringResult;
        return this;
    }
}
