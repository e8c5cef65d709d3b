/*
 * List adapter that shows devices as rows to be picked for one group, given at construction as
 * mGroupId. Each row gets a thumbnail loaded from a per-account file, a name with an optional
 * group suffix, and a checkbox. A device is checked when it already belongs to mGroupId and is
 * usable only when checked or ungrouped (group id 0). Devices in other groups show disabled and
 * unclickable. Changes to a row's checkbox are reported through OnItemCheck with the bound item.
 */
package com.calviza.app.lib.play.component;

import base.io.util.file.FileUtils;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.calviza.app.lib.play.R;
import com.calviza.app.lib.play.vh.VhItemGroupDevicesSelector;
import com.pw.image_loader.core.ImageLoadMode;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

import java.util.List;
import java.util.Locale;

public class AdapterGroupDevicesSelector extends BaseMultiItemQuickAdapter<ModelDevice, VhItemGroupDevicesSelector> {
    private OnItemCheck mOnItemCheck;

    /**
     * 0 shows plain device names; any other value appends the device's group name when it has one.
     */
    private int mMode;
    /**
     * 之前选中的分组id
     */
    private int mGroupId = 0;

    public AdapterGroupDevicesSelector(List<ModelDevice> data, int groupId, int mode) {
        super(data);
        this.mGroupId = groupId;
        this.mMode = mode;
    }

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        mOnItemCheck = onItemCheck;
    }

    @Override
    protected void convert(VhItemGroupDevicesSelector helper, ModelDevice item) {
        setVThumbnail(helper, item);
        String text = item.getDeviceName();
        if (mMode != 0 && !TextUtils.isEmpty(item.getGroupName())) {
            // For example a device "Door" in group "Home" shows as "Door (Home)".
            text = String.format(Locale.getDefault(), "%s (%s)", text, item.getGroupName());
        }
        helper.vName.setText(text);
        setVCheck(helper, item);


    }

    @Override
    public VhItemGroupDevicesSelector onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_group_devices_selector, parent, false);
        VhItemGroupDevicesSelector vh = new VhItemGroupDevicesSelector(view);
        // Rounds the thumbnail corners with the theme's small radius once per created holder
        // rather than on each bind.
        ViewRadius.setRadius(vh.vThumbnail, ResourceUtils.getAttrDimension(mContext, R.attr.dimen_radius_small));
        return vh;
    }

    private void setVCheck(VhItemGroupDevicesSelector helper, ModelDevice item) {
        int groupId = item.getGroupId();
        // With mGroupId 5: group 5 gives checked and enabled, group 0 gives unchecked and enabled,
        // group 3 gives unchecked, disabled and no tint.
        boolean checked = groupId == mGroupId;
        boolean enabled = checked || groupId == 0;

        // Taps on the box itself do not toggle it; its state changes only through setChecked from
        // code, which fires the listener set below.
        helper.vCheck.setClickable(false);
        helper.vCheck.setEnabled(enabled);
        ColorStateList colorStateList = null;
        if (enabled) {
            int attrValue = ResourceUtils.getAttrValue(mContext, R.attr.color_default_main);
            colorStateList = ColorStateList.valueOf(attrValue);
        }
        helper.vCheck.setButtonTintList(colorStateList);
        // Clears the listener first so that setting the bound state on a recycled holder does not
        // fire the previous item's listener.
        helper.vCheck.setOnCheckedChangeListener(null);
        helper.vCheck.setChecked(checked);
        helper.vCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheck != null) {
                    mOnItemCheck.onCheckedChanged(item, isChecked);
                }
            }
        });
    }

    private void setVThumbnail(VhItemGroupDevicesSelector helper, ModelDevice item) {
        int groupId = item.getGroupId();
        // Same rule as the checkbox: only rows already in this group or ungrouped accept clicks.
        boolean clickable = groupId == mGroupId /*已选择*/
                || groupId == 0 /*未分组*/;
        helper.itemView.setClickable(clickable);
        String account = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount();
        String path = BizFileUtil.getThumbnailFullPath(mContext, account, item.getDeviceId());
        long length = FileUtils.getFileLength(path);
        // Loads the saved thumbnail file by path and its length, with the default device drawable
        // as the fallback image.
        ImageLoader.loadImage(mContext,
                helper.vThumbnail,
                ImageLoadMode.FILE,
                path,
                length,
                R.drawable.thumbnail_device);
    }

    public interface OnItemCheck {
        void onCheckedChanged(ModelDevice item, boolean isChecked);
    }
}
