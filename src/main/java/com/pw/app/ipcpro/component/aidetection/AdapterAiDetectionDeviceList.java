/*
 * Binds a list of PwDevice items, showing each device's name. Only the item at position 0 gets a
 * 12dp start margin. The item at mSelectPosition gets a stroke background, and every other item
 * gets a transparent one. setSelectPosition only stores the index, so the caller must refresh the
 * rows to show a change.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.display.DisplayUtils;

public class AdapterAiDetectionDeviceList extends BaseQuickAdapter<PwDevice, BaseViewHolder> {
    public AdapterAiDetectionDeviceList() {
        super(R.layout.layout_item_ai_detection_device_list);
    }

    /**
     * The default is 0, so the first item is highlighted until another position is set.
     */
    private int mSelectPosition;

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PwDevice pwDevice) {

        helper.setText(R.id.tvDeviceName, pwDevice.getDeviceName());
        int pos = helper.getBindingAdapterPosition();
        LinearLayout llContainer = helper.getView(R.id.llContainer);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) llContainer.getLayoutParams();
        // Other positions are set back to 0 because a recycled row may still carry the 12dp margin
        // from an earlier binding at position 0.
        mlp.setMargins(pos == 0 ? DisplayUtils.dpToPx(mContext, 12.0F) : 0, 0, 0, 0);
        if (pos == mSelectPosition) {
            helper.setBackgroundRes(R.id.ivDevice, R.drawable.shape_stroke_ai_detection_device);
        } else {
            // The background is cleared explicitly so a recycled row that was once selected does
            // not keep the stroke.
            helper.setBackgroundColor(R.id.ivDevice, Color.TRANSPARENT);
        }
    }
}
