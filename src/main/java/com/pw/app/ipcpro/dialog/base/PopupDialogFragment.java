/*
 * Base DialogFragment that wraps an inflated layout in a plain dialog without a title. setArgs
 * stores the layout and gravity as fragment arguments, which onCreate reads back, so they survive
 * re-creation. onCreateDialog inflates the layout into mView, and subclasses call super first and
 * then build their view holders from mView. The window is transparent and sized by gravity: full
 * width for top or bottom, full height for the side edges.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nexhthome.R;

public class PopupDialogFragment extends DialogFragment {
    public static final String ARG_GRAVITY = "arg_gravity";
    public static final String ARG_LAYOUT = "arg_layout";
    protected View mView;
    /**
     * The CENTER default holds only when there are no arguments; with arguments, onCreate replaces
     * it, and a missing key gives 0.
     */
    int mGravity = Gravity.CENTER;
    /**
     * Must hold a real layout id before onCreateDialog, which inflates it.
     */
    int mLayout;

    public static DialogFragment newInstance(int layout, int gravity) {
        PopupDialogFragment dialogFragment = new PopupDialogFragment();
        dialogFragment.setArgs(layout, gravity);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            mLayout = args.getInt(ARG_LAYOUT, 0);
            mGravity = args.getInt(ARG_GRAVITY, 0);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's own layout_ attributes are not applied.
        mView = getActivity().getLayoutInflater().inflate(mLayout, null);

        Dialog wrapperDialog = new Dialog(getActivity());
        wrapperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wrapperDialog.setContentView(mView);
        wrapperDialog.setCanceledOnTouchOutside(true);

        Window window = wrapperDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent); // 设置透明背景
            // 按传入的 gravity 设置位置，并据此决定宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;

            // Comparing whole masks matters because CENTER shares bits with TOP and LEFT. For
            // example, CENTER & TOP is not TOP, so a centred dialog keeps the window's default
            // size.
            if ((mGravity & Gravity.TOP) == Gravity.TOP || (mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if ((mGravity & Gravity.LEFT) == Gravity.LEFT || (mGravity & Gravity.RIGHT) == Gravity.RIGHT
                    || (mGravity & Gravity.START) == Gravity.START || (mGravity & Gravity.END) == Gravity.END) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(params);
        }

        return wrapperDialog;
    }

    /**
     * Replaces any earlier arguments bundle, so call it before the fragment is shown.
     */
    public void setArgs(int layout, int gravity) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        args.putInt(ARG_GRAVITY, gravity);
        setArguments(args);
    }

}
