/*
 * Lists the device's PTZ guard configs as numbered rows, each with an HH:mm time and a delete
 * icon. Deleting a row calls the SDK on a background thread under a modal progress dialog. On
 * success it removes the config from the view model's liveDataPtzGuard value, lowers the count,
 * notifies observers, and then removes the row from the adapter on the UI thread.
 */
package com.pw.app.ipcpro.component.device.play;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.viewholder.VhItemPlan;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;
import java.util.Locale;

public class AdapterPlanPoint extends BaseQuickAdapter<PwModGuardCFG, VhItemPlan> {

    FragmentActivity mFragmentActivity;
    VmPlay vm;
    OnIntResult onIntResult;

    public AdapterPlanPoint(FragmentActivity mFragmentActivity, List<PwModGuardCFG> data) {
        super(data);
        this.mFragmentActivity = mFragmentActivity;
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }

    public void setOnIntResult(OnIntResult itfOnIntResult) {
        this.onIntResult = itfOnIntResult;
    }

    @Override
    protected void convert(VhItemPlan helper, PwModGuardCFG item) {

        // The row label is the 1-based index found by indexOf, so labels renumber after a delete,
        // and equal entries all show the first one's number.
        helper.vPlanName.setText(String.format(Locale.getDefault(), "%d", getData().indexOf(item) + 1));
        helper.vPlanTime.setText(String.format(Locale.getDefault(), "%02d:%02d", item.getmHourInDay(), item.getmMinInDay()));
        helper.vIcon.setImageResource(R.drawable.vector_clear);
        helper.vDelPlan.setOnClickListener(new ThrottleClickListener() {

            private void removePlanItem(PwModGuardCFG item1) {
                AdapterPlanPoint.this.getData().remove(item1);
                AdapterPlanPoint.this.notifyDataSetChanged();
            }

            private void deletePlanGuard(PwModGuardCFG item1) {
                boolean b = PwSdk.PwModuleDevice.delPtzGuard(
                        DataRepoDeviceSetting.getInstance().getDeviceId(), item1.getmName());
                if (b) {
                    // When no guard value is loaded, the method only closes the dialog and
                    // returns, leaving the row in the list.
                    PwModPtzGuard getGuard = AdapterPlanPoint.this.vm.liveDataPtzGuard.getValue();
                    if (getGuard == null) {
                        DialogProgressModal.getInstance().close();
                        return;
                    }
                    // The config is removed from the view model's list and mNum is lowered by one
                    // to match, for example from 3 to 2. notifyChange then lets observers see the
                    // edited value.
                    getGuard.getmGuard().remove(item1);
                    getGuard.setmNum(getGuard.getmNum() - 1);
                    AdapterPlanPoint.this.vm.liveDataPtzGuard.notifyChange();
                    // The adapter's own list is edited only on the UI thread, after the shared
                    // value has been updated.
                    AdapterPlanPoint.this.mFragmentActivity.runOnUiThread(() -> removePlanItem(item1));
                } else {
                    ToastUtil.show(AdapterPlanPoint.this.mFragmentActivity, R.string.str_failed_delete);
                }
                DialogProgressModal.getInstance().close();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().clearDimFlag().show(AdapterPlanPoint.this.mFragmentActivity);
                // item is the config bound to this row when it was bound. Its deletion runs off
                // the UI thread while the dialog blocks further taps.
                ThreadExeUtil.execGlobal("DelPlanPoint", () -> deletePlanGuard(item));
            }

        });
    }

    @Override
    protected VhItemPlan onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_plan, parent, false);
        return new VhItemPlan(view);
    }
}
