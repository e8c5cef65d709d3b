/*
 * Binds each DialogSheetListItem to a row, putting item.text into the vText view and coloring it
 * by the item's selected flag. The two color fields are set through chained setters and read again
 * each time a row binds. While a field is zero the row uses a color resource instead.
 */
package com.pw.app.ipcpro.dialog.sheet;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class AdapterDialogSheetList extends BaseQuickAdapter<DialogSheetListItem, BaseViewHolder> {

    /**
     * Zero, the int default, means no custom color has been set; convert reads both fields at bind
     * time.
     */
    int normalTextColor;
    int selectedTextColor;

    public AdapterDialogSheetList(int layoutResId, @Nullable List<DialogSheetListItem> data) {
        super(layoutResId, data);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DialogSheetListItem item) {
        // The vText view in the item layout must be a LisPressTextView, or this cast throws
        // ClassCastException.
        TextView textView = (LisPressTextView) helper.getView(R.id.vText);
        textView.setText(item.text);
        if (item.selected) {
            // Any nonzero value counts as set; zero, the field default, falls back to the
            // app's default color.
            if (selectedTextColor != 0) {
                textView.setTextColor(selectedTextColor);
            } else {
                int appDefaultColor = ResourceUtils.getColor2(mContext, R.color.color_default_color);
                textView.setTextColor(appDefaultColor);
            }

        } else {
            // Same rule as the selected branch: zero falls back to the color_333333
            // resource.
            if (normalTextColor != 0) {
                textView.setTextColor(normalTextColor);
            } else {
                int normalColor = ResourceUtils.getColor2(mContext, R.color.color_333333);
                textView.setTextColor(normalColor);
            }
        }
    }

    /**
     * Returns this so the two setters can be chained. A new value only reaches rows bound after
     * the call, because convert reads the field when a row binds.
     */
    public AdapterDialogSheetList setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public AdapterDialogSheetList setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

}
