/*
 * List adapter that shows one string per row in tvName and colors the selected position with the
 * theme's main color; every other row is dark gray.
 */
package com.pw.sdk.android.ext.uicompenent.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;
import com.un.utila.res.ResourceUtils;

public class AdapterMultiItem extends BaseQuickAdapter<String, BaseViewHolder> {

    //当前选中的Item
    private int mSelectPosition = -1;
    public AdapterMultiItem() {
        super(R.layout.layout_item_multi_item);
    }

    public AdapterMultiItem(int selectPosition) {
        this();
        setSelectPosition(selectPosition);
    }

    /**
     * Only stores the index; rows that are already bound keep their color until the adapter binds
     * them again.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        // The position is read from the holder at bind time; with the default -1 no row matches,
        // so every row is gray.
        int position = holder.getBindingAdapterPosition();

        //选中的菜单项颜色设置
        if(mSelectPosition == position) {
            holder.setTextColor(R.id.tvName, ResourceUtils.getAttrValue(mContext, R.attr.color_default_main));
        } else {
            //没有选中的颜色设置目前未配置到Attr中
            holder.setTextColor(R.id.tvName,Color.parseColor("#333333"));
        }

        holder.setText(R.id.tvName,s);
    }
}
