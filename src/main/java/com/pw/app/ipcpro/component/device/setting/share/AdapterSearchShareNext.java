/*
 * Shows each string of a pending share list with a delete button. The list lives in
 * liveDataSearchShareAdd of DataRepoDeviceSetting. Deleting removes the item from that LiveData's
 * current list and posts the list back, leaving any redraw to the LiveData's observers.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemSearchShareNext;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.un.utila.view.SingleThrottledClick;

import java.util.List;

public class AdapterSearchShareNext extends BaseQuickAdapter<String, VhItemSearchShareNext> {
    public AdapterSearchShareNext(@Nullable List<String> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull VhItemSearchShareNext holder, String item) {

        holder.vName.setText(item);

        holder.vAll.setOnClickListener(new SingleThrottledClick() {
            @Override
            public void onThrottleClick(View v) {
            }
        });

        holder.vDeletes.setOnClickListener(new SingleThrottledClick() {
            @Override
            public void onThrottleClick(View v) {
                // A null value means no list has been posted yet, so there is nothing to remove.
                List<String> arr = DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.getValue();
                if(arr == null) return ;
                // remove(Object) drops only the first equal string; the same list object is
                // changed in place and then posted, which notifies observers on the main thread.
                arr.remove(item);
                DataRepoDeviceSetting.getInstance().liveDataSearchShareAdd.postValue(arr);
            }
        });

    }

    @Override
    protected VhItemSearchShareNext onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_share_next, parent, false);
        return new VhItemSearchShareNext(view);
    }
}
