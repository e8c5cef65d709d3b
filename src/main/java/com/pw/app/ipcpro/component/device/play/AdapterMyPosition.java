/*
 * Binds saved PTZ positions to list rows, each showing a thumbnail, a name and either a guard time
 * or a set-guard label. mGuardMap, filled from outside through getGuardMap and keyed by position
 * name, links a row to a guard config, and a guard counts only when its pan and tilt equal the
 * row's. Tapping the guard icon deletes that guard on a background thread under a modal progress
 * dialog. The delete button removes the position from the semicolon-separated string stored in
 * BizSpConfig, deletes a matching guard first, and reports the new string through onSelect.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;
import base.media.file.image.ImageFileUtil;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.lib.play.vh.VhItemMyPosition;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.model.base.item.ModelMyPositionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdapterMyPosition extends BaseQuickAdapter<ModelMyPositionItem, VhItemMyPosition> {

    private static final String TAG = "AdapterMyPosition";

    FragmentActivity mFragmentActivity;
    /**
     * Guard configs keyed by position name. Callers fill it through getGuardMap, and the adapter
     * removes an entry after deleting its guard or position.
     */
    private final Map<String, PwModGuardCFG> mGuardMap = new HashMap<>();
    VmPlay vm;
    /**
     * Receives the remaining positions string after a delete. It must be set before any delete
     * button is tapped, because it is called without a null check.
     */
    ItfOnStringResult onSelect;

    public Map<String, PwModGuardCFG> getGuardMap() {
        return mGuardMap;
    }

    public AdapterMyPosition(FragmentActivity fragmentActivity, List<ModelMyPositionItem> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }

    public void setOnStringResult(ItfOnStringResult onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    protected void convert(@NonNull VhItemMyPosition helper, ModelMyPositionItem item) {

        // Placeholder and error use the same drawable, so a missing or unreadable image looks the
        // same as one still loading.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.thumbnail_device)
                .error(R.drawable.thumbnail_device)
                .centerCrop();

        Glide.with(mContext)
                .load(item.getImage())
                .apply(options)
                .into(helper.vScreenImage);

        helper.vPointName.setText(item.getName());

        // When isGuardVisibility is true, the delete button shows and the guard controls are
        // disabled and greyed out; otherwise the reverse, with the default text color restored.
        // Both branches set every view because view holders are reused.
        if (item.isGuardVisibility()) {
            helper.vItemDelete.setVisibility(View.VISIBLE);
            helper.vllSettingGuard.setEnabled(false);
            helper.vGuardImage.setEnabled(false);
            helper.vGuardText.setTextColor(Color.GRAY);
        } else {
            helper.vItemDelete.setVisibility(View.GONE);
            helper.vllSettingGuard.setEnabled(true);
            helper.vGuardImage.setEnabled(true);
            helper.vGuardText.setTextColor(ResourceUtils.getColor2(mContext, R.color.color_default_color));
        }

        // Clicks on the guard label go to the adapter's child click listener, set by the adapter's
        // owner, while the icon gets its own listener below.
        helper.addOnClickListener(R.id.vGuardText);
        helper.vGuardImage.setOnClickListener(new ThrottleClickListener() {

            // Runs on the UI thread. It drops the guard from the map and rebinds this row, which
            // then takes the no-guard branch and shows the guard label again.
            private void removeGuardAndRefresh(String itemName, VhItemMyPosition helper) {
                AdapterMyPosition.this.mGuardMap.remove(itemName);
                AdapterMyPosition.this.notifyItemChanged(helper.getBindingAdapterPosition());
            }

            private void deleteGuard(ModelMyPositionItem item, VhItemMyPosition helper) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                String itemName = item.getName();
                // With no guard for this name there is nothing to delete, but the dialog opened by
                // onThrottleClick still has to be closed.
                PwModGuardCFG guard = mGuardMap.get(itemName);
                if (guard == null) {
                    DialogProgressModal.getInstance().close();
                    return;
                }
                String guardName = guard.getmName();
                LogUtil.df("%s deleteGuard() guardName = %s, itemName = %s", TAG, guardName, itemName);
                // This is a blocking SDK call on the worker thread. On failure it is tried once
                // more, so at most two attempts are made.
                boolean beSuccess = PwSdk.PwModuleDevice.delPtzGuard(deviceId, guardName);
                if (!beSuccess) {
                    LogUtil.d(TAG + " retry delPtzGuard start ");
                    beSuccess = PwSdk.PwModuleDevice.delPtzGuard(deviceId, guardName);
                    LogUtil.d(TAG + " retry delPtzGuard end result : " + beSuccess);
                }
                if (beSuccess) {
                    // After a successful delete, the view model is asked to reload the device's
                    // guard points.
                    AdapterMyPosition.this.vm.getPtzGuardPoint(deviceId);
                    AdapterMyPosition.this.mFragmentActivity.runOnUiThread(() -> removeGuardAndRefresh(itemName, helper));

                } else {
                    ToastUtil.show(AdapterMyPosition.this.mFragmentActivity, R.string.str_failed_delete);
                }
                // Closed on both paths, success and failure, after the attempt.
                DialogProgressModal.getInstance().close();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                // The dialog is shown before the background work. deleteGuard closes it.
                DialogProgressModal.getInstance().clearDimFlag().show(AdapterMyPosition.this.mFragmentActivity);
                // The helper is captured from this bind, so the row refreshed later is the
                // helper's binding position at the time the task runs.
                ThreadExeUtil.execGlobal("DelPlanPoint", () -> deleteGuard(item, helper));
            }

        });

        helper.vItemDelete.setOnClickListener(new ThrottleClickListener() {

            // Runs on the UI thread through post. It saves the reduced positions string, forgets
            // the guard and hands the new string to onSelect.
            private void savePositionAndNotify(int account, int deviceId, StringBuilder positions, ModelMyPositionItem item) {
                BizSpConfig.setPtzPosition(AdapterMyPosition.this.mFragmentActivity, account, deviceId, positions.toString());
                AdapterMyPosition.this.mGuardMap.remove(item.getName());
                AdapterMyPosition.this.onSelect.onResult(positions.toString());
            }

            private void deleteGuardAndPosition(int deviceId, String guardName,
                                                VhItemMyPosition helper, int account, StringBuilder positions, ModelMyPositionItem item) {
                // Runs on a worker thread. A failed delete leaves the stored position, the map
                // entry and the image file unchanged.
                boolean deleted = PwSdk.PwModuleDevice.delPtzGuard(deviceId, guardName);
                if (deleted) {
                    AdapterMyPosition.this.vm.getPtzGuardPoint(deviceId);
                    helper.vItemDelete.post(() -> savePositionAndNotify(account, deviceId, positions, item));
                    // The image file is deleted at once, while the stored string is updated only
                    // later, when the posted task runs.
                    ImageFileUtil.deleteFile(item.getImage());
                    ToastUtil.show(AdapterMyPosition.this.mFragmentActivity, R.string.str_delete_success);
                } else {
                    ToastUtil.show(AdapterMyPosition.this.mFragmentActivity, R.string.str_failed_delete);
                }
            }

            @Override
            public void onThrottleClick(View v) {
                int account = AppClient.getInstance(AdapterMyPosition.this.mFragmentActivity).getUserId();
                int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
                // Stored positions for this user and device are records joined by ';', each
                // 'name,image,pan,tilt'. Example: stored ';A,a.jpg,10,5;B,b.jpg,0,0' and deleting
                // A gives pieces '', 'A,a.jpg,10,5' and 'B,b.jpg,0,0'; the empty piece and the
                // exact A record are dropped, leaving ';B,b.jpg,0,0'.
                String info = BizSpConfig.getPtzPosition(AdapterMyPosition.this.mFragmentActivity,
                        account, deviceId);
                LogUtil.d(TAG + " point info = " + info);
                String[] infoStr = info.split(";");
                String itemInfo = item.getName() + "," + item.getImage() + "," + item.getPan() + "," + item.getTilt();
                StringBuilder positions = new StringBuilder();
                // Only an exact text match with this item is skipped. Duplicate identical records
                // are all removed, and a record that differs only in pan or tilt is kept.
                for (String s : infoStr) {
                    if (!itemInfo.equals(s) && !"".equals(s)) {
                        positions.append(";");
                        positions.append(s);
                    }
                }
                PwModGuardCFG guard = mGuardMap.get(item.getName());
                // The guard is deleted along with the position only when its pan and tilt match
                // this item. A guard with the same name at other angles is left on the device.
                if (guard != null && guard.getmPan() == item.getPan() && guard.getmTilt() == item.getTilt()) {
                    String guardName = guard.getmName();
                    LogUtil.df("%s delete item and guard. itemName = %s, guardName = %s.", TAG, item.getName(), guardName);
                    ThreadExeUtil.execGlobal("DelPlanPoint", () -> deleteGuardAndPosition(deviceId, guardName,
                            helper, account, positions, item));
                } else {
                    // With no matching guard, the position is removed right away on the UI thread,
                    // with no progress dialog and no SDK call.
                    LogUtil.d("%s delete item. itemName = " + item.getName());
                    BizSpConfig.setPtzPosition(AdapterMyPosition.this.mFragmentActivity, account,
                            deviceId, positions.toString());
                    AdapterMyPosition.this.onSelect.onResult(positions.toString());
                    ImageFileUtil.deleteFile(item.getImage());
                    ToastUtil.show(AdapterMyPosition.this.mFragmentActivity, R.string.str_delete_success);
                }
            }

        });

        // The same pan/tilt match as in the delete handler decides whether the row shows the guard
        // time, zero-padded as HH:mm; for example, hour 7 and minute 5 give '07:05'.
        PwModGuardCFG guard = mGuardMap.get(item.getName());
        if (guard != null && guard.getmPan() == item.getPan() && guard.getmTilt() == item.getTilt()) {
            helper.vGuardText.setVisibility(View.GONE);
            helper.vLlGuardTime.setVisibility(View.VISIBLE);
            String time = String.format(Locale.getDefault(), "%02d", guard.getmHourInDay())
                    + ":" + String.format(Locale.getDefault(), "%02d", guard.getmMinInDay());
            helper.vGuardTextTime.setText(time);
        } else {
            helper.vGuardText.setVisibility(View.VISIBLE);
            helper.vLlGuardTime.setVisibility(View.GONE);
        }

    }

    @Override
    protected VhItemMyPosition onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_position, parent, false);
        return new VhItemMyPosition(view);
    }

}
