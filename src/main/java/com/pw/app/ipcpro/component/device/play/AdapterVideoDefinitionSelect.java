/*
 * Lists the stream definitions the selected device supports and reports the one the user taps.
 * convert labels each definition by combining it with the device's supported HD level, and
 * highlights the row that matches the current definition in the activity-scoped VmPlay. A tap
 * passes the definition to the OnIntResult callback, which may be set after construction.
 */
package com.pw.app.ipcpro.component.device.play;

import common.debug.log.core.DebugLogger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.constant.PwStringMapDefinition;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemSelectedItem;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class AdapterVideoDefinitionSelect extends BaseQuickAdapter<Integer, VhItemSelectedItem> {

    private OnIntResult onIntResult;
    private FragmentActivity mFragmentActivity;
    private VmPlay vm;


    public AdapterVideoDefinitionSelect(FragmentActivity fragmentActivity, List<Integer> itemList) {
        super(itemList);
        this.mFragmentActivity = fragmentActivity;
        // Scoped to the activity, so this is the same VmPlay instance that other code in the same
        // activity uses.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemSelectedItem holder, Integer selectItem) {

        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice userPwDevice = DataRepoDevices.getInstance().getDevice(selectDeviceId);
        if(ObjectUtil.isNull(userPwDevice)){
            holder.vName.setText("");
        }else{
            DebugLogger.logFormat("AdapterVideoDefinitionSelect, surpportDefinition:%d, hdLevel:%d, deviceId:%d",selectItem,userPwDevice.getSupportHDLevel(),selectDeviceId);
            // The label depends on both the definition value and the device's HD level. A result
            // of 0 or less means there is no string, and the row is left blank.
            int stringRes = PwStringMapDefinition.getStringRes(selectItem, userPwDevice.getSupportHDLevel());
            if(stringRes>0){
                holder.vName.setText(stringRes);
            }else{
                holder.vName.setText("");
            }
        }
        Integer currentDefinition = vm.getCurrentStreamDefinition();

        if(currentDefinition == null){
            holder.vName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_333333));
        }else if(currentDefinition.equals(selectItem)){
            holder.vName.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity,R.attr.color_default_content_accent));
        }else{
            holder.vName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_333333));
        }

        // A new listener is attached on each bind so that it captures this row's definition. The
        // callback field is read at click time, so a callback set after binding still receives
        // taps.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DebugLogger.log("AdapterVideoDefinitionSelect, surpportDefinition clicked: " + selectItem);
                if(onIntResult==null)return;
                if(selectItem==null)return;
                onIntResult.onResult(selectItem);
            }
        });

    }



    @Override
    protected VhItemSelectedItem onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_selected_item, parent, false);
        return new VhItemSelectedItem(inflate);
    }
}
