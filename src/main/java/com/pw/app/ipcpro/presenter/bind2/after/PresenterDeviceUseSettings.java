/*
 * Drives a settings screen where the user picks an indoor (0) or outdoor (1) placement for a
 * device, toggles use tags in a wrapping list, and saves the choice. The activity-scoped ViewModel
 * holds the shared state: the placement in selectDoor, where a negative value means none is
 * chosen, and both tag lists. onAfterInit asks for the saved setting; its result sets selectDoor,
 * and updateUiByOutdoorTag then highlights the card and swaps the list. Next sends the placement,
 * and a successful save moves liveDataStep to naming or exit. initData must run first because
 * every other method uses vmDeviceUse, and onInitView must create adapterDeviceUse before
 * listeners or UI updates touch it.
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.bind2.after.AdapterDeviceUse;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.utils.AppMarketUtil;
import com.pw.app.ipcpro.viewholder.VhDeviceUseSettings;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.dialog.CommonInputDialog;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDeviceUseSettings extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceUseSettings";

    private VhDeviceUseSettings vh;

    /**
     * Holds the one add-use dialog that may be open, or null; closeInputDialog is called before a
     * new one is built, so at most one is kept.
     */
    private CommonInputDialog inputDialog;

    private AdapterDeviceUse adapterDeviceUse;

    private VmDeviceUse vmDeviceUse;

    /**
     * Dismisses only when the dialog is showing but always drops the reference. Calling it with no
     * dialog does nothing, so it can run on every item click and again on destroy.
     */
    void closeInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) inputDialog.dismissDialog();
            inputDialog = null;
        }
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Using the activity as the owner means fragments of the same activity share this
        // ViewModel instance and its selection and lists.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);
        // This progress dialog stays up until the get-result observer closes it, or until the
        // fragment is destroyed.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        // The lists must exist before onInitView hands the indoor list to the adapter.
        vmDeviceUse.initIndoorOutdoorDataList();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vmDeviceUse.liveDataNetGetDataResult.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                DebugLogger.log(
                        "PresenterDeviceUseSettings liveDataNetGetDataResult.observe aBoolean: " + aBoolean);
                // The result is cleared once it has been handled, so the stored value is consumed
                // and not left to be acted on again.
                vmDeviceUse.liveDataNetGetDataResult.clearValue();
                DialogProgressModal.getInstance().close();
                // The result is read as an outdoor flag. For example, true gives selectDoor 1, and
                // updateUiByOutdoorTag(1) then shows the outdoor list and its backlit tip.
                vmDeviceUse.setSelectDoor(CollectUtil.isTrue(aBoolean) ? 1 : 0);
                updateUiByOutdoorTag(vmDeviceUse.getSelectDoor());
            }
        });

        vmDeviceUse.liveDataNetSetDataResult.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                DebugLogger.log(
                        "PresenterDeviceUseSettings liveDataNetSetDataResult.observe aBoolean: " + aBoolean);
                // The save result is consumed here in the same way as the get result, and the
                // progress dialog opened by Next is closed.
                vmDeviceUse.liveDataNetSetDataResult.clearValue();
                DialogProgressModal.getInstance().close();
                ToastUtil.showImmediately(mFragmentActivity,
                        ResourceUtils.getString2(mFragmentActivity,
                                CollectUtil.isTrue(aBoolean) ? R.string.str_set_success : R.string.str_set_fail));
                // On failure only the fail toast shows and the step is left alone, so the user
                // stays here and can press Next again.
                if (aBoolean) {
                    // The full-flow style goes on to naming; any other style ends here. This
                    // matches the Next or Done label set in onInitView.
                    if (vmDeviceUse.getDeviceUseStyle() == ActivityDeviceUse.STYLE_DEVICE_USE_ALL) {
                        vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_SET_NAME);
                    } else {
                        vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_EXIT);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Back leaves at once without sending anything, so unsaved changes to placement or
                // tags are dropped.
                vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_EXIT);
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onThrottleClick(View view) {
                LogUtil.log("PresenterDeviceUseSettings vNext - onThrottleClick getSelectDoor: " +
                        vmDeviceUse.getSelectDoor()
                );
                // A negative value means neither card has been tapped and no saved setting has set
                // one. The request is refused with a prompt, and no progress dialog opens.
                if (vmDeviceUse.getSelectDoor() < 0) {
                    ToastUtil.showImmediately(mFragmentActivity, R.string.str_choose_use);
                    return;
                }
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // True is sent for outdoor and false for indoor. The progress dialog is closed by
                // the liveDataNetSetDataResult observer.
                vmDeviceUse.setDeviceUseSettingData(vmDeviceUse.getSelectDoor() == 1);
            }
        });

        vh.vInDoorLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Tapping the card that is already selected does nothing, so setNewData does not
                // reset the list again. The outdoor handler below follows the same rule.
                if (vmDeviceUse.getSelectDoor() != 0) {
                    vmDeviceUse.setSelectDoor(0);
                    updateUiByOutdoorTag(0);
                }
            }
        });

        vh.vOutDoorLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (vmDeviceUse.getSelectDoor() != 1) {
                    vmDeviceUse.setSelectDoor(1);
                    updateUiByOutdoorTag(1);
                }
            }
        });

        adapterDeviceUse.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The click index counts header rows, so they are taken away to index the data.
                // For example, with one header, i = 3 gives position 2.
                int position = i - adapterDeviceUse.getHeaderLayoutCount();
                LogUtil.log("PresenterDeviceUseSettings onItemClick i: " + i + " position: " + position);
                ModelDeviceUse item = adapterDeviceUse.getItem(position);
                if (item == null) {
                    return;
                }

                // Type 1 marks the "add" placeholder, which opens the input dialog. Any other type
                // only flips its selected state.
                if (item.getCustomType() == 1) {
                    closeInputDialog();
                    inputDialog = new CommonInputDialog(mFragmentActivity)
                            .setTitleStr(ResourceUtils.getString2(mFragmentActivity, R.string.str_add_use))
                            .setRightButtonStr(ResourceUtils.getString2(mFragmentActivity, R.string.str_save))
                            .setInputHintStr(ResourceUtils.getString2(mFragmentActivity, R.string.str_please_input_use))
                            .setRightButtonClickListener(new CommonInputDialog.OnInputListener() {
                                @Override
                                public void onInputListener(String input) {
                                    // Empty input is ignored and the item stays an unselected
                                    // placeholder.
                                    if (TextUtils.isEmpty(input)) {
                                        return;
                                    }
                                    // The captured item is the adapter's own data object. Changing
                                    // it in place turns the placeholder into a selected custom
                                    // entry (type 2), which a refresh then shows.
                                    item.setCustomType(2);
                                    item.setSelected(true);
                                    item.setText(input);
                                    // Samsung phones get a full refresh, other devices a refresh
                                    // of the single item.
                                    if (AppMarketUtil.isSamsungPhone()) {
                                        adapterDeviceUse.notifyDataSetChanged();
                                    } else {
                                        adapterDeviceUse.notifyItemChanged(position);
                                    }
                                }
                            })
                            .createAndShowDialog();
                } else {
                    item.setSelected(!item.isSelected());
                    if (AppMarketUtil.isSamsungPhone()) {
                        adapterDeviceUse.notifyDataSetChanged();
                    } else {
                        adapterDeviceUse.notifyItemChanged(position);
                    }
                }
            }
        });

        adapterDeviceUse.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int position = i - adapterDeviceUse.getHeaderLayoutCount();
                LogUtil.log("PresenterDeviceUseSettings onItemChildClick i: " + i + " position: " + position);
                ModelDeviceUse item = adapterDeviceUse.getItem(position);
                if (item == null) {
                    return;
                }
                // Only the delete child is handled. It turns the item back into the type 1 "add"
                // placeholder, unselected, so tapping it again opens the input dialog.
                if (view.getId() == R.id.vDelete) {
                    item.setCustomType(1);
                    item.setSelected(false);
                    item.setText("add");
                    if (AppMarketUtil.isSamsungPhone()) {
                        adapterDeviceUse.notifyDataSetChanged();
                    } else {
                        adapterDeviceUse.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The saved setting arrives through liveDataNetGetDataResult, whose observer closes the
        // progress dialog opened in initData.
        vmDeviceUse.getDeviceUseSettingData();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeInputDialog();
                DialogProgressModal.getInstance().close();
                // On fragment destroy, open dialogs are closed and pending ViewModel work is
                // cancelled, so no result arrives after teardown.
                vmDeviceUse.cancelExec();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();
        // Items are laid out in rows, so tags of different widths wrap onto new lines.
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mFragmentActivity, FlexDirection.ROW);
        layoutManager.setJustifyContent(0);
        vh.vUseList.setLayoutManager(layoutManager);
        final Drawable drawable = mFragmentActivity.getDrawable(R.drawable.shape_device_use_driver);
        final FlexboxItemDecoration decoration = new FlexboxItemDecoration(mFragmentActivity);
        decoration.setDrawable(drawable);
        vh.vUseList.addItemDecoration(decoration);
        // The list starts as the indoor list before any placement is known. updateUiByOutdoorTag
        // later swaps in the outdoor list when needed.
        adapterDeviceUse = new AdapterDeviceUse(R.layout.layout_item_device_use, vmDeviceUse.getIndoorDataList());
        vh.vUseList.setAdapter(adapterDeviceUse);
        adapterDeviceUse.notifyDataSetChanged();
        // The tip is shown only on devices that support the backlit scene. Its text stays empty
        // until a placement is applied.
        vh.vBacklitSceneTip.setVisibility(!vmDeviceUse.isSupportBacklitScene() ? View.GONE : View.VISIBLE);
        vh.vBacklitSceneTip.setText("");
        if (vmDeviceUse.getDeviceUseStyle() == ActivityDeviceUse.STYLE_DEVICE_USE_ALL) {
            vh.vNext.setText(R.string.str_next);
        } else {
            vh.vNext.setText(R.string.str_done);
        }
    }

    @SuppressLint("SetTextI18n")
    void updateUiByOutdoorTag(int i) {
        if (i == 1) {  // 户外
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vOutDoorSelected.setVisibility(View.VISIBLE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            // The tip text is set only when the backlit scene is supported. Otherwise the view was
            // hidden in onInitView.
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText(
                        "*"+ResourceUtils.getString2(mFragmentActivity, R.string.str_default_close_backlit_scene));
            }
            // setNewData replaces the adapter's data with the outdoor list, so tag changes made on
            // the indoor list are not what is shown now.
            adapterDeviceUse.setNewData(vmDeviceUse.getOutdoorDataList());
        } else if (i == 0) {  //家中
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_selected);
            vh.vInDoorSelected.setVisibility(View.VISIBLE);
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText(
                        "*"+ResourceUtils.getString2(mFragmentActivity, R.string.str_default_open_backlit_scene));
            }
            adapterDeviceUse.setNewData(vmDeviceUse.getIndoorDataList());
        } else { //不选
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.shape_bg_install_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            vh.vBacklitSceneTip.setText("");
        }
    }
}
