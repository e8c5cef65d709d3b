/*
 * Builds a bottom-sheet dialog with an optional title, a vertical list of DialogSheetListItem rows
 * and a bottom button. Callers set fields through chained setters, call build() to create the
 * dialog from them, then call show(). show() and dismiss() do nothing until build() has run. A tap
 * on a row or on the button first dismisses the dialog and then calls the matching listener.
 * show() centers the window, sets it to 90% of screen width and makes its backgrounds transparent.
 */
package com.pw.app.ipcpro.dialog.sheet;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nexhthome.R;
import com.pw.app.ipcpro.widget.recyclerview.RvDividerItemDecoration;
import com.pw.sdk.android.util.CollectUtil;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class DialogBottomSheetList {

    Context context;
    BottomSheetDialog dialog;

    List<DialogSheetListItem> data;

    String title;
    String buttonText;

    int titleColor;
    int itemColor;
    int selectedItemColor;
    int buttonColor;

    boolean hideTitle;
    boolean cancelable;

    View.OnClickListener bottomButtonClickListener;
    OnItemSelectListener itemClickListener;

    /**
     * Any argument that is not an Activity, null included since instanceof is false for null, is
     * only logged, and context stays null.
     */
    public DialogBottomSheetList(Context actActContext) {
        if (!(actActContext instanceof Activity)) {
            DebugLogger.warn("DialogBottomSheetList actContext is null or not Activity context");
            return;
        }
        this.context = actActContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public DialogBottomSheetList build() {
        // Each call makes a new dialog and replaces the reference that show and dismiss use.
        dialog = new BottomSheetDialog(context, R.style.SheetDialogStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sheet_list, null, false);
        dialog.setContentView(rootView);
        // Clears the background of the container that setContentView put the layout into.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }

        // design_bottom_sheet is the Material library's id for the sheet frame, which gets a
        // transparent background too.
        View view = dialog.findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundResource(android.R.color.transparent);
        }

        // cancelable defaults to false, so unless it is set the dialog ignores back presses and
        // outside touches.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        TextView vTitle = (AppCompatTextView) rootView.findViewById(R.id.vTitle);
        // Color and text only override the layout when set: a nonzero color, a non-empty title.
        if (hideTitle) {
            vTitle.setVisibility(View.GONE);
        } else {
            if (titleColor != 0) {
                vTitle.setTextColor(titleColor);
            }
            if (!CollectUtil.isEmpty(title)) {
                vTitle.setText(title);
            }
        }

        // Same rule as the title: a zero color or empty text keeps the layout's own value.
        TextView vBottomButton = (AppCompatTextView) rootView.findViewById(R.id.vBottomButton);
        if (buttonColor != 0) {
            vBottomButton.setTextColor(buttonColor);
        }
        if (!CollectUtil.isEmpty(buttonText)) {
            vBottomButton.setText(buttonText);
        }

        RecyclerView vList = rootView.findViewById(R.id.vList);
        vList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Adds a 0.5dp divider in color_e4e4e4 between rows.
        vList.addItemDecoration(RvDividerItemDecoration.create(context,
                ResourceUtils.getColor2(context, R.color.color_e4e4e4),
                DisplayUtils.dpToPx(context, 0.5f)));

        AdapterDialogSheetList adapter = new AdapterDialogSheetList(R.layout.layout_item_dialog_sheet_list, data);
        // Zero item colors are passed on as they are, and the adapter then uses its own resource
        // colors.
        adapter.setNormalTextColor(itemColor);
        adapter.setSelectedTextColor(selectedItemColor);
        vList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        vBottomButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dismiss comes first, so the listener runs after the dialog has been asked to
                // close.
                dismiss();
                if (bottomButtonClickListener != null) {
                    bottomButtonClickListener.onClick(v);
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position and also indexes data, so the listener gets the index
                // and the item from the list given to setData.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(i, data.get(i));
                }
            }
        });

        return this;
    }

    /**
     * Does nothing before build or while the dialog is hidden, so repeated calls have no effect.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogBottomSheetList setData(List<DialogSheetListItem> data) {
        this.data = data;
        return this;
    }

    public DialogBottomSheetList setItemClickListener(OnItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public DialogBottomSheetList setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index, DialogSheetListItem item);
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // Window setup only runs when the dialog actually becomes visible, and only after show(),
        // once the window exists.
        if (!dialog.isShowing()) {
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Any exception is printed and logged. The dialog has already been shown and keeps
                // whatever window settings were applied before the failure.
                try {
                    LogUtil.d("DialogBottomSheetList config window background and width");
                    dialogWindow.setBackgroundDrawableResource(R.color.transparent);// 去除白色的四角
                    dialogWindow.setGravity(Gravity.CENTER);
                    // 设置宽度为屏宽90%
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    // For example, a 1080-pixel-wide display gives 1080 * 0.9 = 972.0, cast to
                    // 972; the cast truncates any fraction.
                    p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
                    dialogWindow.setAttributes(p);
                    dialogWindow.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("DialogBottomSheetList config window background and width Exception: " + e);
                }
            }
        }
    }

}
