/*
 * Bottom popup that lets the user reorder a device's playback function buttons by long-press
 * dragging. The caller passes a prepared item list through setFunctionItems and the device through
 * setDevice before the dialog is created. onCreateDialog sets the list's last item aside and feeds
 * the rest to a drag-and-drop RecyclerView. Clicking vCancel writes each item's new position into
 * its weight and passes the list, with the set-aside item appended, to the result listener.
 * Clicking vReset rebuilds the default list from the device's capabilities, applies share
 * permissions and replaces the adapter's data.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunctionSort;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.app.ipcpro.viewholder.VhDialogFuncSort;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.constant.function.PwDevFunction;
import com.pw.sdk.android.ext.itf.OnObjectResult;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogFuncSort extends PopupDialogFragment {
    /**
     * Receives the reordered List<ModelFunctionItem> when vCancel is clicked; while it is null,
     * that click only dismisses the dialog.
     */
    private OnObjectResult resultListener;
    /**
     * Last entry of the incoming list, removed in onCreateDialog so it cannot be dragged, and
     * appended again after the sorted entries.
     */
    private ModelFunctionItem trailingItem;

    /**
     * Package-visible list shared by the builder, the permission pass and the adapter;
     * setFunctionItems and applySharePermissions replace it wholesale.
     */
    List<ModelFunctionItem> functionItems;

    private AdapterPlayFunctionSort adapter;
    private VhDialogFuncSort viewHolder;

    private PwDevice device;
    private int userId;

    /**
     * Refills functionItems in place, or creates it, with the default buttons for the current
     * device in a fixed order; a null device gets only card playback, talk, capture and record.
     * Example: an owned pan-tilt camera with no 4G, fish-eye, lamp, tracking or night vision gets
     * card playback, cloud playback, PTZ, talk, capture, record, siren and reset.
     */
    private void buildFunctionList(int userId) {
        if (functionItems != null) {
            functionItems.clear();
        } else {
            functionItems = new ArrayList<>();
        }
        // The 4G traffic entry appears only for an owned 4G device, and then only when the
        // third-MAC-list check returns false or the new-not-cloud check returns true for its MAC.
        if (device != null && !device.isShared() && device.isSupport4g()) {
            if (!TrafficTipsFor4G.get4GDeviceThirdMacList(getActivity(), device.getMac())
                    || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac())) {
                functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_4G_TRAFFIC, 1, 1));
            }
        }
        functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_CARD_PLAY_BACK, 1, 2));
        // Cloud playback is left out for shared devices and for devices that TrafficTipsChecker
        // reports as 4G.
        if (device != null && !device.isShared() && !TrafficTipsChecker.is4GDevice(getActivity(), device.getMac())) {
            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_CLOUD_PLAY_BACK, 1, 3));
        }
        if (device != null && (device.isSupportGunBall() || device.isVer() || device.isTilt() || device.isPan())) {
            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_PTZ, 1, 4));
        }
        functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_TALK, 1, 5));
        if (device != null && device.isSupportFishEye()) {
            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_SWITCH_TYPE, 1, 6));
        }
        if (device != null && device.isUnitGun()) {
            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_UNION_ORIGINAL, 1, 6));
        }
        functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_CAPTURE, 1, 7));
        functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_RECORD, 1, 8));

        // Light, tracking, lens matching, siren and night vision are offered only on devices the
        // user owns, never on shared ones.
        if (device != null && !device.isShared()) {
            if (device.isSupportLampW() || device.isSupportLampD()) {
                functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_LIGHT, 1, 9));
            }
            // Move-track support takes precedence and gives tracking alone; otherwise a gun-ball
            // device that is not mono gets lens matching, unless linkage is disabled, followed by
            // tracking.
            if (device.isSupportMoveTrack()) {
                functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_TRACE, 1, 11));
            } else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
                if (!device.isLinkageDisabled()) {
                    functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_LENS_MATCH, 1, 10));
                }
                functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_TRACE, 1, 11));
            }

            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_SIREN, 1, 13));
            if (device.isSupportNightVision() || device.isQuanZhi()) {
                functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_NIGHT_VISION, 1, 14));
            }
        }

        if (device != null && (device.isSupportGunBall() || device.isTilt() || device.isPan())) {
            functionItems.add(new ModelFunctionItem(PwDevFunction.FUNC_RESET, 1, 12));
        }
    }

    public static DialogFuncSort newInstance() {
        DialogFuncSort dialogFuncSort = new DialogFuncSort();
        dialogFuncSort.setArgs(R.layout.layout_page_dialog_func_sort, Gravity.BOTTOM);
        return dialogFuncSort;
    }

    /**
     * Acts only on shared devices: the card playback, PTZ and talk entries get status 1 or 2
     * according to the cached share permissions, checked at indexes 3, 4 and 0, and a missing
     * cache entry sets all three to 2. Other entries pass through unchanged and the order is kept.
     * device must be set, because it is dereferenced before the shared check.
     */
    private void applySharePermissions(int userId) {
        PwModShareParamInfo pwModShareParamInfo = PwSdkManager.getInstance()
                .getSharePermissionInfoFromCache(userId, device.getDeviceId());
        List<ModelFunctionItem> list = new ArrayList<>();
        if (device.isShared()) {
            int mSize = functionItems.size();
            for (int i = 0; i < mSize; i++) {
                ModelFunctionItem model = functionItems.get(i);
                if (model.getFuncId() == PwDevFunction.FUNC_CARD_PLAY_BACK) {
                    if (pwModShareParamInfo != null && PermissionUtil.checkPermission(pwModShareParamInfo.getmPermission(), 3)) {
                        model.setStatus(1);
                    } else {
                        model.setStatus(2);
                    }
                    list.add(model);
                } else if (model.getFuncId() == PwDevFunction.FUNC_PTZ) {
                    if (pwModShareParamInfo != null && PermissionUtil.checkPermission(pwModShareParamInfo.getmPermission(), 4)) {
                        model.setStatus(1);
                    } else {
                        model.setStatus(2);
                    }
                    list.add(model);
                } else if (model.getFuncId() == PwDevFunction.FUNC_TALK) {
                    if (pwModShareParamInfo != null && PermissionUtil.checkPermission(pwModShareParamInfo.getmPermission(), 0)) {
                        model.setStatus(1);
                    } else {
                        model.setStatus(2);
                    }
                    list.add(model);
                } else {
                    list.add(model);
                }
            }
            // The new list holds the same model objects, so the status changes are also visible
            // through the old list.
            functionItems = list;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Dragging starts on a long press rather than on finger movement, which leaves ordinary
        // scrolling free.
        RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);

        viewHolder = new VhDialogFuncSort(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (resultListener != null) {
                    // The adapter's data set follows the dragged order, so index i is the item's
                    // new position. Weights are written into the shared models: for example, three
                    // sortable items get weights 0, 1 and 2, and the trailing item follows with
                    // its weight unchanged.
                    List<ModelFunctionItem> listAdapter = adapter.getDataSet();
                    List<ModelFunctionItem> listResult = new ArrayList<>();
                    for (int i = 0; i < listAdapter.size(); i++) {
                        ModelFunctionItem model = listAdapter.get(i);
                        model.setWeight(i);
                        listResult.add(model);
                    }
                    listResult.add(trailingItem);
                    resultListener.onResult(listResult);
                }
                dialog.dismiss();
            }
        });
        viewHolder.vReset.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Rebuild first and apply permissions second, because the permission pass may swap
                // in a new list; the adapter receives functionItems only after both steps.
                buildFunctionList(userId);
                applySharePermissions(userId);
                adapter.replaceData(functionItems);
            }
        });
        // Without a list from setFunctionItems, no adapter is created and the list view stays
        // empty.
        if (functionItems != null) {
            // the last item is not sortable; it is kept aside and appended again on confirm
            trailingItem = functionItems.remove(functionItems.size() - 1);
            LinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.vSortedFunc.setLayoutManager(layoutManager);
            adapter = new AdapterPlayFunctionSort(functionItems);
            // The wrapped adapter must be installed on the RecyclerView before attachRecyclerView
            // hooks the drag handling onto it.
            viewHolder.vSortedFunc.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(adapter));
            recyclerViewDragDropManager.attachRecyclerView(viewHolder.vSortedFunc);
        }
        return dialog;
    }

    public void setResultListener(OnObjectResult resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Call this before the dialog is created; the list is used directly, and onCreateDialog
     * removes its last element.
     */
    public void setFunctionItems(List<ModelFunctionItem> functionItems) {
        this.functionItems = functionItems;
    }

    /**
     * The reset action needs device, and userId selects whose cached share permissions are read.
     */
    public void setDevice(PwDevice device, int userId) {
        this.device = device;
        this.userId = userId;
    }
}
