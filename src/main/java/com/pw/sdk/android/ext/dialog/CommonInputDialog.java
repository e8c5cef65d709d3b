/*
 * Builds and shows a modal text-input dialog from the app's `layout_common_input_dialog` layout.
 * Callers chain setters to store texts, colours and two click callbacks, then call
 * `createAndShowDialog`. That method inflates and fills the view once from the stored fields,
 * wraps it in an `AlertDialog` and sizes its window. Typing in the input recolours the right
 * button, and each button dismisses the dialog before running its callback. The right button
 * passes the typed text to its callback.
 */
package com.pw.sdk.android.ext.dialog;

import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.utila.listener.EditTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonInputDialog {
    public interface OnInputListener {
        void onInputListener(String str);
    }


    static final String TAG = "DialogAlertConfirm";
    Context actContext;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    boolean isSetContentView;
    View rootView;
    String strTitle;
    String strLeftButton;
    String strRightButton;
    String strInput;
    String strInputHint;
    AppCompatTextView tvTitle;
    AppCompatTextView tvLeftButton;
    AppCompatTextView tvRightButton;
    AppCompatEditText vInput;
    View.OnClickListener tvLeftButtonClickListener;
    OnInputListener tvRightButtonClickListener;

    // color
    @ColorInt
    int strTitleColor;
    @ColorInt
    int strLeftButtonColor;
    @ColorInt
    int strRightButtonNormalColor;
    @ColorInt
    int strRightButtonInputColor;

    @ColorInt
    int strInputColor;

    @ColorInt
    int strInputHintColor;

    /**
     * When the context is not an `Activity`, only a log line is written and `actContext` stays
     * null, so later inflation and dialog building have no context to use.
     */
    public CommonInputDialog(Context actContext) {
        if (!(actContext instanceof Activity)) {
            DebugLogger.log("DialogAlertConfirm actContext is null or not Activity context");
            return;
        }
        this.actContext = actContext;
    }

    /**
     * Each call returns a new filter that rejects a whole inserted chunk if any character of it is
     * in the listed ASCII or full-width punctuation set.
     */
    public static InputFilter getBanSpecialCharInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String REGEX_SPECIAL_CHAR = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pt = Pattern.compile(REGEX_SPECIAL_CHAR);
                // Only `source`, the text being inserted, is scanned, not the existing content.
                // For example, pasting "ab@c" inserts nothing, while "abc" is kept.
                Matcher mc = pt.matcher(source.toString());
                if (mc.find())//出现点特殊字符
                {
                    // Returning "" replaces the insertion with nothing. Returning null below
                    // accepts it unchanged.
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * `banStr` is used as a regular expression and is compiled again on every edit. A match
     * anywhere in the inserted text drops the whole insertion.
     */
    public static InputFilter getBanSpecialCharInputFilter(String banStr) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pt = Pattern.compile(banStr);
                Matcher mc = pt.matcher(source.toString());
                if (mc.find()) {
                    return "";
                }
                return null;
            }
        };

    }

    /**
     * `alertDialog` exists only after `createAndShowDialog` has run, so this must not be called
     * before it.
     */
    public void ShowDialog() {
        alertDialog.show();
    }

    @SuppressLint("ResourceType")
    void configCustomDialogView() {
        rootView = LayoutInflater.from(actContext).inflate(R.layout.layout_common_input_dialog, null);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        vInput = rootView.findViewById(R.id.vInput);

        tvLeftButton = rootView.findViewById(R.id.tvLeftButton);
        tvRightButton = rootView.findViewById(R.id.tvRightButton);

        vInput.requestFocus();
        // Empty or null strings are skipped, so the layout's own texts stay in place.
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
        }

        if (!TextUtils.isEmpty(strInput)) {
            vInput.setText(strInput);
        }
        if (!TextUtils.isEmpty(strInputHint)) {
            vInput.setHint(strInputHint);
        }
        if (!TextUtils.isEmpty(strLeftButton)) {
            tvLeftButton.setText(strLeftButton);
        }
        if (!TextUtils.isEmpty(strRightButton)) {
            tvRightButton.setText(strRightButton);
        }

        // A colour of 0 counts as not set and keeps the layout's colour, so fully transparent
        // black cannot be chosen through these setters.
        if (strTitleColor != 0) {
            tvTitle.setTextColor(strTitleColor);
        }

        if (strInputHintColor != 0) {
            vInput.setHintTextColor(strInputHintColor);
        }

        if (strInputColor != 0) {
            vInput.setTextColor(strInputColor);
        }

        if (strLeftButtonColor != 0) {
            tvLeftButton.setTextColor(strLeftButtonColor);
        }

        if (strRightButtonNormalColor != 0) {
            tvRightButton.setTextColor(strRightButtonNormalColor);
        }

        // This replaces any filters the layout declared. It runs after `setText`, so a prefilled
        // `strInput` is not filtered.
        vInput.setFilters(new InputFilter[]{getBanSpecialCharInputFilter()});
        // The watcher is added after the initial `setText`, so a prefilled input does not trigger
        // it. The right button keeps its normal colour until the first edit.
        vInput.addTextChangedListener(new EditTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text uses the input colour, or the `color_default_color` resource if
                // that colour is 0. Empty text falls back to the normal colour, or the
                // `color_gray_666666` resource if that is 0.
                if (s.length() > 0) {
                    if (strRightButtonInputColor != 0) {
                        tvRightButton.setTextColor(strRightButtonInputColor);
                    } else {
                        tvRightButton.setTextColor(ResourceUtils.getColor2(actContext, R.color.color_default_color));
                    }
                } else {
                    if (strRightButtonNormalColor != 0) {
                        tvRightButton.setTextColor(strRightButtonNormalColor);
                    } else {
                        tvRightButton.setTextColor(ResourceUtils.getColor2(actContext, R.color.color_gray_666666));
                    }
                }
            }
        });

        tvLeftButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that calls
                // `createAndShowDialog` again can reshow it.
                alertDialog.dismiss();
                if (tvLeftButtonClickListener != null) {
                    tvLeftButtonClickListener.onClick(v);
                }
            }
        });

        tvRightButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                alertDialog.dismiss();
                if (tvRightButtonClickListener != null) {
                    // The callback always receives a non-null string, and it is "" when the
                    // editable is null.
                    tvRightButtonClickListener.onInputListener(vInput.getText() != null ? vInput.getText().toString() : "");
                }
            }
        });

    }

    public CommonInputDialog setLeftButtonClickListener(
            final View.OnClickListener tvLeftButtonClickListener) {
        this.tvLeftButtonClickListener = tvLeftButtonClickListener;
        return this;
    }

    public CommonInputDialog setRightButtonClickListener(
            final OnInputListener tvRightButtonClickListener) {
        this.tvRightButtonClickListener = tvRightButtonClickListener;
        return this;
    }

    /**
     * `isSetContentView` makes the build happen once. Later calls only reshow the same dialog, so
     * setters called after the first show change nothing on screen.
     */
    public CommonInputDialog createAndShowDialog() {
        if (!isSetContentView) {
            isSetContentView = true;
            configCustomDialogView();
            builder = new AlertDialog.Builder(actContext);
            // 点击外围不允许消失
            builder.setCancelable(false);
            builder.setView(rootView);
            alertDialog = builder.create();
            alertDialog.show();
            Window dialogWindow = alertDialog.getWindow();
            if (dialogWindow != null) {
                try {
                    // Window styling runs after `show()`. If it throws, the error is only printed
                    // and the dialog stays visible with its default window settings.
                    dialogWindow.setBackgroundDrawableResource(R.drawable.shape_corner_white_12);
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();

                    // The width is 80% of the screen width, truncated. For example, 1080 px gives
                    // 864 px.
                    lp.width = (int) (actContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                    dialogWindow.setAttributes(lp);
                    // The decor padding is cleared so the inflated view spans the full computed
                    // width inside the rounded background.
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            alertDialog.show();
        }
        return this;
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        alertDialog.dismiss();
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        // This needs `alertDialog`, which only exists after `createAndShowDialog`.
        return alertDialog.isShowing();
    }


    /**
     * These setters only store values, which are read when the view is first built.
     */
    public CommonInputDialog setTitleStr(String strTitle) {
        this.strTitle = strTitle;
        return this;
    }

    public CommonInputDialog setLeftButtonStr(String strLeftButton) {
        this.strLeftButton = strLeftButton;
        return this;
    }

    public CommonInputDialog setRightButtonStr(String strRightButton) {
        this.strRightButton = strRightButton;
        return this;
    }

    public CommonInputDialog setInputStr(String strInput) {
        this.strInput = strInput;
        return this;
    }

    public CommonInputDialog setInputHintStr(String strInputHint) {
        this.strInputHint = strInputHint;
        return this;
    }

    public CommonInputDialog setTitleStrColor(@ColorInt int strTitleColor) {
        this.strTitleColor = strTitleColor;
        return this;
    }

    public CommonInputDialog setLeftButtonStrColor(@ColorInt int strLeftButtonColor) {
        this.strLeftButtonColor = strLeftButtonColor;
        return this;
    }

    /**
     * The normal colour is used while the input is empty, both at build time and after the text is
     * cleared.
     */
    public CommonInputDialog setRightButtonStrNormalColor(@ColorInt int strRightButtonNormalColor) {
        this.strRightButtonNormalColor = strRightButtonNormalColor;
        return this;
    }


    /**
     * The input colour is applied only by the text watcher, once the input holds at least one
     * character.
     */
    public CommonInputDialog setRightButtonStrInputColor(@ColorInt int strRightButtonInputColor) {
        this.strRightButtonInputColor = strRightButtonInputColor;
        return this;
    }


    public CommonInputDialog setInputStrColor(@ColorInt int strInputColor) {
        this.strInputColor = strInputColor;
        return this;
    }


    public CommonInputDialog setInputHintStrColor(@ColorInt int strInputHintColor) {
        this.strInputHintColor = strInputHintColor;
        return this;
    }


}
