package com.un.componentax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs. The view is inflated from getResId. Before the dialog is made,
 * initDialogWindowSetting picks the window size and gravity (a subclass may replace it or call it
 * again with its own gravity); once shown, the window is sized by that setting, the view setting
 * is applied to the dialog's view and the dialog setting to the dialog. Subclasses set how the
 * dialog may be closed and whether it dims what is behind it.
 */
public abstract class DialogFragmentBase extends AppCompatDialogFragment {
    protected FragmentActivity mFragmentActivity;

    private String mDialogTag;
    private DialogWindowSetting mDialogWindowSetting;
    private ViewSetting mViewSetting;
    private DialogSettingListener mDialogSetting;
    private boolean mClearDim;
    /** The manager a show handed the dialog to, until it is attached: the add may still wait in its queue. */
    private FragmentManager mShowPendingIn;

    /** Layout of the dialog's view; 0 for a dialog that makes its own view. */
    protected int getResId() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mShowPendingIn = null;
        if (context instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            initDialogWindowSetting(activity, activity.getResources().getDisplayMetrics(), Gravity.CENTER);
        }
    }

    /** The default: wrapped content, full width at the bottom or top edge. */
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, final int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                return vertical == Gravity.BOTTOM || vertical == Gravity.TOP
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = getResId();
        if (resId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewSetting != null) {
            mViewSetting.onViewCreated(view);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (getView() != null) {
            onAfterUIInited();
        }
    }

    /** Runs once the subclass has set up its views. */
    protected void onAfterUIInited() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        onDialogDefaults(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mClearDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            applyWindowSetting(window);
        }
        if (mDialogSetting != null) {
            mDialogSetting.onDialogSetting(dialog);
        }
    }

    /** How the dialog may be closed and what it does to the window behind; set by each kind. */
    void onDialogDefaults(Dialog dialog) {
    }

    private void applyWindowSetting(Window window) {
        DialogWindowSetting setting = mDialogWindowSetting;
        if (setting == null) {
            return;
        }
        View content = getView();
        int width = setting.getWidth();
        int widthMax = setting.getWidthMax();
        if (widthMax > 0) {
            if (width == ViewGroup.LayoutParams.MATCH_PARENT || width > widthMax) {
                width = widthMax;
            } else if (width == ViewGroup.LayoutParams.WRAP_CONTENT && content != null) {
                content.measure(View.MeasureSpec.makeMeasureSpec(widthMax, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (content.getMeasuredWidth() >= widthMax) {
                    width = widthMax;
                }
            }
        }
        int height = setting.getHeight();
        int heightMax = setting.getHeightMax();
        if (heightMax > 0) {
            if (height == ViewGroup.LayoutParams.MATCH_PARENT || height > heightMax) {
                height = heightMax;
            } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT && content != null) {
                int widthSpec = width > 0
                        ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(heightMax, View.MeasureSpec.AT_MOST));
                if (content.getMeasuredHeight() >= heightMax) {
                    height = heightMax;
                }
            }
        }
        window.setLayout(width, height);
        window.setGravity(setting.getGravity());
    }

    public void setDialogWindowSetting(DialogWindowSetting setting) {
        mDialogWindowSetting = setting;
    }

    public void setDialogViewSetting(ViewSetting setting) {
        mViewSetting = setting;
    }

    public void setDialogSetting(DialogSettingListener setting) {
        mDialogSetting = setting;
    }

    public void setDialogTag(String tag) {
        mDialogTag = tag;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mClearDim = false;
    }

    /** Shows the dialog, this time, without dimming what is behind it. */
    public DialogFragmentBase clearDimFlag() {
        mClearDim = true;
        return this;
    }

    /** Shows the dialog over the activity, unless it is already shown or the activity is going. */
    public void show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || isAdded() || isShowPending()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        mShowPendingIn = fm;
        show(fm, mDialogTag != null ? mDialogTag : getClass().getSimpleName());
    }

    /** Closes the dialog if it is shown (or about to be). */
    public void close() {
        if (isAdded() || isShowPending()) {
            mShowPendingIn = null;
            dismissAllowingStateLoss();
        }
    }

    private boolean isShowPending() {
        return mShowPendingIn != null && !mShowPendingIn.isDestroyed();
    }
}
