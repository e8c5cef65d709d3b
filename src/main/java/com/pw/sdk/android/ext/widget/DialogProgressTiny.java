/*
 * Shows a small spinner in a dialog that the user cannot dismiss. onCreateDialog builds a
 * ProgressTinyDialog, which is a plain Dialog with no title. Its content is a 40dp square frame
 * with a 30dp indeterminate ProgressBar centred in it. The spinner is tinted with the theme's main
 * colour, so the host must hide the fragment itself.
 */
package com.pw.sdk.android.ext.widget;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.pw.sdk.android.ext.R;
import com.un.utila.display.DensityUtil;
import com.un.utila.res.ResourceUtils;

public class DialogProgressTiny extends AppCompatDialogFragment {

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new ProgressTinyDialog(getContext());
    // The back key and taps outside both leave the dialog open, so only the owning code can close
    // it.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  private static class ProgressTinyDialog extends Dialog {

    protected ProgressTinyDialog(Context context) {
      super(context);
      Window window = getWindow();
      if (window != null) {
        // Window features must be requested before any content is set, so this has to run before
        // setContentView below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
      } else {
        LogUtil.logWarning("ProgressTinyDialog: create window is null.");
      }
      int width = DensityUtil.dpToPx(context, 40);
      FrameLayout view = new FrameLayout(context);
      // The 40dp frame leaves a 5dp ring around the 30dp spinner on each side.
      setContentView(view, new ViewGroup.LayoutParams(width, width));

      ProgressBar progressBar = new ProgressBar(context);
      int size = DensityUtil.dpToPx(context, 30);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
      view.addView(progressBar, lp);

      int color = ResourceUtils.getAttrValue(context, R.attr.color_default_main);
      // The spinner takes its colour from the theme attribute, so it follows the current theme
      // instead of a fixed colour.
      progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
      progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
    }

  }
}
