/*
 * Builds and shows a non-cancelable two-button alert dialog from a custom layout. Callers chain
 * setters for texts, colors and click listeners, then call createAndShowDialog. Only on its first
 * call does it inflate the layout, apply those values and create the AlertDialog. Later calls just
 * show the same dialog again, so setter changes made after the first call are not applied.
 * ShowDialog, dismissDialog and isShowing act on that dialog and need createAndShowDialog to have
 * run first, because the dialog field is null until then.
 */
package com.pw.sdk.android.ext.dialog;

import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.utila.click.ThrottleClickListener;

public   class CommonAlertDialog  {
    final static  String TAG = "DialogAlertConfirm";

    /**
     * Set only when the constructor receives an Activity; otherwise it stays null.
     */
    Context  actContext;
    //dialog  是否已初始化
    boolean isSetContentView;
    View  rootView;
    AppCompatTextView tvTitle,tvContent,tvLeftButton,tvRightButton;
    AlertDialog dialog;
    AlertDialog.Builder builder;


    View.OnClickListener  tvLeftButtonClickListener;
    View.OnClickListener  tvRightButtonClickListener;

    /**
     * Null or empty values leave the layout's own text in place.
     */
    String strTitle,strContent,strLeftButton,strRightButton; //提示框内容
    int  strTitleResColor,strContentResColor,strLeftButtonResColor,strRightButtonResColor; //提示框内容文字颜色

    public     CommonAlertDialog(Context actContext)  {
       // A non-Activity context is only logged, not rejected, and the object is still created.
       if ( !( actContext instanceof  Activity)){
           DebugLogger.warn( "DialogAlertConfirm actContext is null or not Activity context");
       }else  {
           this.actContext = actContext;

       }

    }


    public void  ShowDialog(){
        dialog.show();

    }

    /**
     *
     * 配置自定义dialog  view 视图
     */
    @SuppressLint("ResourceType")
    void configCustomDialogView() {

        // Inflated without a parent; the view is attached later through builder.setView.
        rootView =   LayoutInflater.from(actContext).inflate(R.layout.layout_common_alert_dialog, null);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvContent = rootView.findViewById(R.id.tvContent);
        tvLeftButton = rootView.findViewById(R.id.tvLeftButton);
        tvRightButton = rootView.findViewById(R.id.tvRightButton);

        if (!TextUtils.isEmpty( strTitle)){
            tvTitle.setText( strTitle);
        }
        if (!TextUtils.isEmpty(strContent)) {
            tvContent.setText(strContent);
        }
        if (!TextUtils.isEmpty(strLeftButton)) {
            tvLeftButton.setText(strLeftButton);
        }
        if (!TextUtils.isEmpty(strRightButton)) {
            tvRightButton.setText(strRightButton);
        }

        // 0 表示未设置颜色；不透明颜色为负数
        if (strTitleResColor != 0) {
            tvTitle.setTextColor(strTitleResColor);
        }
        if (strContentResColor != 0) {
            tvContent.setTextColor(strContentResColor);
        }
        if (strLeftButtonResColor != 0) {
            tvLeftButton.setTextColor(strLeftButtonResColor);
        }
        if (strRightButtonResColor != 0) {
            tvRightButton.setTextColor(strRightButtonResColor);
        }

        //set click listener
        tvLeftButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Dismisses before calling the listener, so the button always closes the dialog,
                // with or without a listener.
                dialog.dismiss();
                if (tvLeftButtonClickListener != null) tvLeftButtonClickListener.onClick(v);
            }
        });
        tvRightButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                if (tvRightButtonClickListener != null) tvRightButtonClickListener.onClick(v);
            }
        });

    }


    public    CommonAlertDialog createAndShowDialog() {


        // After the first call only the else branch runs, which reuses the dialog built here.
        if (!isSetContentView) {
             isSetContentView = true;

            configCustomDialogView();

            builder = new AlertDialog.Builder(actContext);
            // Back presses and outside touches do not close the dialog, so only the buttons or
            // dismissDialog do.
            builder.setCancelable(false);
            builder.setView(rootView);
            //show dialog on screen first
            dialog = builder.create();
                dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
               try {
                   // Replaces the default window background with the rounded drawable and centers
                   // the dialog.
                   window.setBackgroundDrawableResource(R.drawable.shape_corner_white_12);
                   window.setGravity(Gravity.CENTER);
                   WindowManager.LayoutParams lp = window.getAttributes();
                   // Width is 80% of the screen width, truncated to an int: a 1080 px screen gives
                   // 864, and 1079 * 0.8 = 863.2 gives 863.
                   lp.width = (int) (actContext.getResources().getDisplayMetrics().widthPixels * 0.8);

                   window.setAttributes(lp);
                   // Clears the decor view padding so the custom layout fills the width set above.
                   window.getDecorView().setPadding(0, 0, 0, 0);

               }  catch ( Exception e) {
                    // A failure here only prints the stack trace; the dialog stays shown with
                    // whatever window settings were applied before the exception.
                    e.printStackTrace();
               }
            }


        }else   dialog.show();

        return  this;

    }

    /**
     * Needs createAndShowDialog first; afterwards ShowDialog or createAndShowDialog can show the
     * dialog again.
     */
    public    void    dismissDialog(){
        dialog.dismiss();
    }

    public    boolean    isShowing(){
       return dialog.isShowing();

    }


    /**
     * Setters only store values and return this for chaining; they take effect only when called
     * before the first createAndShowDialog.
     */
    public    CommonAlertDialog setTitleStr(String strTitle) {
        this.strTitle = strTitle;
        return this;
    }



    public CommonAlertDialog setContentStr(String strContent) {
        this.strContent = strContent;
        return this;
    }

    public CommonAlertDialog setLeftButtonStr(String strLeftButton) {
        this.strLeftButton = strLeftButton;
        return this;
    }

    public CommonAlertDialog setRightButtonStr(String strRightButton) {
        this.strRightButton = strRightButton;
        return this;
    }

    /**
     * A color of 0 counts as unset, so fully transparent black cannot be applied through these
     * setters.
     */
    public CommonAlertDialog setTitleStrColor(@ColorInt  int strTitleResColor) {
        this.strTitleResColor = strTitleResColor;
        return this;
    }


    public CommonAlertDialog setContentStrColor(@ColorInt  int strContentResColor) {
        this.strContentResColor = strContentResColor;
        return this;
    }

    public CommonAlertDialog setLeftButtonStrColor(@ColorInt  int strLeftButtonResColor) {
        this.strLeftButtonResColor = strLeftButtonResColor;
        return this;
    }

    public CommonAlertDialog setRightButtonStrColor(@ColorInt  int strRightButtonResColor) {
        this.strRightButtonResColor = strRightButtonResColor;
        return this;
    }


    /**
     * The listener runs after the dialog is dismissed and receives the clicked button view.
     */
    public CommonAlertDialog setLeftButtonClickListener(View.OnClickListener tvLeftButtonClickListener) {
        this.tvLeftButtonClickListener = tvLeftButtonClickListener;
        return this;
    }

    public CommonAlertDialog setRightButtonClickListener(View.OnClickListener tvRightButtonClickListener) {
        this.tvRightButtonClickListener = tvRightButtonClickListener;
        return this;
    }

}
