/*
 * Shows a bottom sheet listing the saved camera pan/tilt positions for the selected device. The
 * positions are read from a per-user, per-device string in BizSpConfig. Tapping a position moves
 * the camera there. In edit mode, a guard button opens a time picker that adds a timed guard plan
 * for that position, with at most three plans per device. The sheet shares the activity-scoped
 * VmPlay with its host: liveDataPtzGuard holds the device's guard plans and liveDataPanTilt holds
 * the current camera angle. Call setDialogHeight2 before showing the sheet, because onStart and
 * the time picker both read dialogHeight.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.component.device.play.AdapterMyPosition;
import com.pw.app.ipcpro.component.device.play.DialogPtzGuardTimePicker;
import com.pw.app.ipcpro.viewholder.VhDialogMyPosition;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.base.item.ModelMyPositionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class DialogMyPosition extends BottomSheetDialogFragment {

    /**
     * Created empty in onCreateDialog and refilled through replaceData whenever positionItems is
     * rebuilt; its guard map links item names to device guard entries.
     */
    private AdapterMyPosition adapter;
    /**
     * Working list shared with the adapter and the edit toggle; loadPositionItems clears and
     * refills it in place, so references to it stay valid.
     */
    private final List<ModelMyPositionItem> positionItems = new ArrayList<>();
    /**
     * Set only through setDialogHeight2; stays 0 if that is never called, which then becomes the
     * sheet's peek height.
     */
    private int dialogHeight;

    View rootView;
    /**
     * Assigned in onStart, so it is null until the sheet has started; onItemClick checks for that.
     */
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private VhDialogMyPosition positionViewHolder;
    private VmPlay viewModel;

    /**
     * Stored entries are separated by ';' and fields by ','. Fields are name, image, pan, tilt,
     * and entries with fewer than four fields or empty text are skipped. For example
     * "A,img,10,20;B,,30,40" gives two items, which are then reversed so B comes first.
     */
    private void loadPositionItems() {
        LogUtil.d("DialogMyPosition adapterDataUpdate !");
        int userId = AppClient.getInstance(requireActivity()).getUserId();
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        List<ModelMyPositionItem> positionList = new ArrayList<>();
        String ptzPosition = BizSpConfig.getPtzPosition(getActivity(), userId, selectDeviceId);
        LogUtil.d("DialogMyPosition adapterDataUpdate point info = " + ptzPosition);
        String[] parts = ptzPosition.split(";");
        for (String position : parts) {
            if (!"".equals(position)) {
                LogUtil.d("DialogMyPosition split 1 point info = " + position);
                String[] data = position.split(",");
                if (data.length >= 4) {
                    ModelMyPositionItem item = new ModelMyPositionItem();
                    item.setName(data[0]);
                    item.setImage(data[1]);
                    item.setPan(Integer.parseInt(data[2]));
                    item.setTilt(Integer.parseInt(data[3]));
                    positionList.add(item);
                }
            }
        }
        // Reversing puts the most recently appended entries first, so the cap below keeps the
        // newest eight.
        Collections.reverse(positionList);
        positionItems.clear();
        // Only the first eight of the reversed list are shown; with 10 stored entries, the two
        // oldest are dropped from the view but stay in storage.
        if (positionList.size() > 8) {
            List<ModelMyPositionItem> subList = positionList.subList(0, 8);
            positionItems.addAll(subList);
        } else {
            positionItems.addAll(positionList);
        }
    }

    /**
     * Opens the guard time picker for one position after guard checks. It needs loaded guard data,
     * fewer than three existing plans, and no existing plan named like the item; that last case
     * returns without a toast.
     */
    private void showTimePicker(ModelMyPositionItem item) {
        if (item == null) {
            LogUtil.d("DialogMyPosition adapter item null");
            ToastUtil.show(requireActivity(), R.string.str_failed_get_data);
            return;
        }

        PwModPtzGuard pwModPtzGuard = viewModel.liveDataPtzGuard.getValue();
        if (pwModPtzGuard == null) {
            ToastUtil.show(requireActivity(), R.string.str_failed_get_data);
            return;
        }
        final DialogPtzGuardTimePicker dialogPtzGuardTimePicker;
        // A count of 3 or more means every slot guard1..guard3 is taken, matching the naming loop
        // in addPlan.
        if (pwModPtzGuard.getmNum() >= 3) {
            ToastUtil.show(requireActivity(), R.string.str_plan_full);
            return;
        }

        for (PwModGuardCFG guardCFG : pwModPtzGuard.getmGuard()) {
            if (Objects.equals(guardCFG.getmName(), item.getName())) {
                LogUtil.d("DialogMyPosition PtzGuard existed");
                return;
            }
        }
        // The picker starts at 00:00 and reuses this sheet's height; its result goes to
        // onTimePicked together with the guard snapshot read above.
        dialogPtzGuardTimePicker = DialogPtzGuardTimePicker.newInstance()
                .setDialogHeight(dialogHeight).setTime(0, 0);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogPtzGuardTimePicker.show(fragmentTransaction, "DialogPtzGuardTimePicker");
        dialogPtzGuardTimePicker.setOnIntArrayResult(
                result -> onTimePicked(pwModPtzGuard, dialogPtzGuardTimePicker, item, result));
    }

    /**
     * Guard points known to the device are merged into local storage first, so a device with plans
     * but no saved positions still gets items.
     */
    private void refreshPositionView() {
        int userId = AppClient.getInstance(requireActivity()).getUserId();
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        syncLocalPositions();
        String ptzPosition = BizSpConfig.getPtzPosition(getActivity(), userId, selectDeviceId);
        // An empty stored string switches to the empty-state layout; otherwise the parsed list
        // replaces the adapter data.
        if ("".equals(ptzPosition)) {
            positionViewHolder.vLlPosition.setVisibility(View.GONE);
            positionViewHolder.vPositionEdit.setVisibility(View.INVISIBLE);
            positionViewHolder.vLlNoPosition.setVisibility(View.VISIBLE);
        } else {
            loadPositionItems();
            adapter.replaceData(positionItems);
        }

    }

    /**
     * Handles the picked time. It rejects a time already used by another plan, then asks for
     * confirmation before adding the plan on a worker thread. A result with fewer than two values
     * does nothing.
     */
    private void onTimePicked(PwModPtzGuard pwModPtzGuard,
            DialogPtzGuardTimePicker dialogPtzGuardTimePicker, ModelMyPositionItem item, int[] result) {
        LogUtil.d("DialogMyPosition:DialogPtzGuardTimePicker result=" + Arrays.toString(result));
        if (result != null && result.length >= 2) {
            int hour = result[0];
            int minute = result[1];
            // Only hour and minute are compared, so two plans for different positions still cannot
            // share a time such as 08:30.
            for (PwModGuardCFG tmp : pwModPtzGuard.getmGuard()) {
                int mHourInDay = tmp.getmHourInDay();
                int mMinInDay = tmp.getmMinInDay();
                if (mHourInDay == hour && mMinInDay == minute) {
                    ToastUtil.show(requireActivity(), R.string.str_ptz_guad_time_been_set);
                    LogUtil.w("[%s]The current time(%d:%d) has already been set.",
                            "DialogMyPosition", mHourInDay, mMinInDay);
                    return;
                }
            }

            // Hour and minute are zero-padded to two digits before being put into the localized
            // tips, so 8 and 5 become "08" and "05".
            String tip1 = String.format(Locale.getDefault(),
                    requireActivity().getString(R.string.str_ui_ptz_guard_tip1), String.format(Locale.getDefault(), "%02d", hour),
                    String.format(
                            Locale.getDefault(), "%02d", minute));
            String tip2 = String.format(Locale.getDefault(),
                    requireActivity().getString(R.string.str_ui_ptz_guard_tip3), String.format(Locale.getDefault(), "%02d", hour),
                    String.format(
                            Locale.getDefault(), "%02d", minute));

            // A time already passed today gets a different second tip
            Date nowDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowDate);
            int nowHours = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMin = calendar.get(Calendar.MINUTE);
            // Example: at 14:30, picking 13:59 or 14:30 selects tip2, while 14:31 keeps tip3.
            // Equal minutes count as already passed.
            if (hour < nowHours) {
                tip2 = String.format(Locale.getDefault(),
                        requireActivity().getString(R.string.str_ui_ptz_guard_tip2),
                        String.format(Locale.getDefault(), "%02d", hour),
                        String.format(Locale.getDefault(), "%02d", minute));
            } else if (hour == nowHours && minute <= nowMin) {
                tip2 = String.format(Locale.getDefault(),
                        requireActivity().getString(R.string.str_ui_ptz_guard_tip2),
                        String.format(Locale.getDefault(), "%02d", hour),
                        String.format(Locale.getDefault(), "%02d", minute));
            }

            LogUtil.d("DialogMyPosition tip1 : " + tip1);
            ThrottleClickListener confirmEvent = new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // The picker is closed before the modal progress dialog appears; the finally
                    // block closes the progress dialog even if addPlan throws.
                    dialogPtzGuardTimePicker.dismiss();
                    LogUtil.d("DialogMyPosition OnConfirmEvent3");
                    DialogProgressModal.getInstance().clearDimFlag().show(requireActivity());
                    ThreadExeUtil.execGlobal("AddPlan", () -> {
                        try {
                            addPlan();
                        } finally {
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }

                // Runs on the worker thread, so live data is updated with postValue rather than
                // setValue.
                private void addPlan() {
                    int deviceId = viewModel.getDeviceId();
                    LogUtil.d("DialogMyPosition Name : " + item.getName() + " Pan : " + item.getPan()
                            + " Tilt : " + item.getTilt() + " Time : " + hour + " : " + minute);
                    PwModGuardCFG guardCFG = new PwModGuardCFG();
                    guardCFG.setmHourInDay(hour);
                    guardCFG.setmMinInDay(minute);
                    guardCFG.setmPan(item.getPan());
                    guardCFG.setmTilt(item.getTilt());

                    // Take the first name among guard1..guard3 that is not in use yet
                    boolean finded = false;
                    String newGuardName = "";
                    // Example: with guard1 and guard3 in use, index 1 is found, index 2 is not,
                    // and the new plan is named guard2. If all three are taken, the loop ends
                    // holding guard3.
                    for (int index = 1; index <= 3; ++index) {
                        finded = false;
                        newGuardName = String.format(Locale.getDefault(), "guard%d", index);
                        for (PwModGuardCFG tmp : pwModPtzGuard.getmGuard()) {
                            if (newGuardName.equals(tmp.getmName())) {
                                finded = true;
                                break;
                            }
                        }
                        if (!finded) {
                            break;
                        }
                    }
                    guardCFG.setmName(newGuardName);
                    // The new state gets a copied list with the plan appended and the count raised
                    // by one, and it is posted before the device call so observers show it at
                    // once; the snapshot object itself is left unchanged.
                    PwModPtzGuard newPtzGuard = new PwModPtzGuard(pwModPtzGuard.ismEnable(),
                            pwModPtzGuard.getmNum() + 1,
                            new ArrayList<PwModGuardCFG>(pwModPtzGuard.getmGuard()));
                    newPtzGuard.getmGuard().add(guardCFG);
                    viewModel.liveDataPtzGuard.postValue(newPtzGuard);
                    boolean addPtzGuard = PwSdk.PwModuleDevice.addPtzGuard(deviceId, guardCFG);
                    LogUtil.d("DialogMyPosition:addPtzGuard result:" + addPtzGuard + ".guardName="
                            + newGuardName + ", itemName = " + item.getName());
                    // On success the plans are re-read from the device to replace the optimistic
                    // state; on failure the earlier snapshot is posted back, undoing the
                    // optimistic add.
                    if (addPtzGuard) {
                        viewModel.getPtzGuardPoint(deviceId);
                        ToastUtil.show(requireActivity(), R.string.str_success);
                    } else {
                        viewModel.liveDataPtzGuard.postValue(pwModPtzGuard);
                        ToastUtil.show(requireActivity(),
                                R.string.str_failed_operation);
                    }
                }
            };
            DialogConfirmOrCancel.getInstance().isPromptTextCenter(true)
                    .setContentText(tip1 + "\n" + tip2).setOnConfirmEvent(confirmEvent)
                    .show(requireActivity());
        }
    }

    /**
     * Any configuration change, such as rotation, closes the sheet instead of rebuilding it; state
     * loss is allowed and any exception from the dismiss is only logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("[DialogMyPosition] close exception:" + e);
        }
    }

    /**
     * Callback from the adapter after it changes stored positions. It reloads the list and keeps
     * every item in guard-visible edit mode, falling back to the empty-state layout once nothing
     * is left.
     */
    private void refreshPositions(String itemName) {
        loadPositionItems();

        for (ModelMyPositionItem itemModel : this.positionItems) {
            itemModel.setGuardVisibility(true);
        }
        adapter.replaceData(positionItems);
        if (positionItems.isEmpty()) {
            positionViewHolder.vLlPosition.setVisibility(View.GONE);
            positionViewHolder.vPositionEdit.setVisibility(View.INVISIBLE);
            positionViewHolder.vLlNoPosition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only taps on the guard label inside an item react here; other child views are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.vGuardText) {
            ModelMyPositionItem item = this.adapter.getItem(position);
            showTimePicker(item);
        }
    }

    /**
     * Called off the main thread from onItemClick; the toast names the target position in corner
     * brackets before the move command goes to the device.
     */
    private void moveToPosition(String name, int deviceId, int pan, int tilt) {
        ToastUtil.show(getContext(),
                ResourceUtils.getString2(requireActivity(), R.string.str_new_ui_moving) + "「" + name + "」");
        PwSdkManager.getInstance().putPtzCollectionMove(deviceId, pan, tilt);
    }


    /**
     * Taps are ignored while items show their guard controls, meaning edit mode, so a tap there
     * never moves the camera.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ModelMyPositionItem item = this.adapter.getItem(position);
        if (item == null || item.isGuardVisibility()) {
            return;
        }
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        String name = item.getName();
        int pan = item.getPan();
        int tilt = item.getTilt();
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetBehavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Already close enough to the saved position: no move needed
        PwModelCommonVectorInt2 pwModelCommonVectorInt2 = viewModel.liveDataPanTilt.getValue();
        // A position counts as reached when both axes differ by less than 3. Example: current
        // (100, 50) against saved (102, 48) differs by 2 and 2, so no move is sent; (100, 50)
        // against (103, 50) moves.
        if (pwModelCommonVectorInt2 != null
                && Math.abs(pwModelCommonVectorInt2.getV0() - pan) < 3
                && Math.abs(pwModelCommonVectorInt2.getV1() - tilt) < 3) {
            ToastUtil.show(getContext(),
                    ResourceUtils.getString2(requireActivity(), R.string.str_arrived_at_position) + "「"
                            + name + "」");
            return;
        }

        ThreadExeUtil.execGlobal("PtzMove", () -> {
            moveToPosition(name, deviceId, pan, tilt);
        });
    }

    public static DialogMyPosition newInstance() {
        return new DialogMyPosition();
    }

    // Appends device guard points that are missing from the locally saved positions
    private void syncLocalPositions() {
        // Nothing to merge when the device reports no guard plans, or before they have been
        // loaded.
        PwModPtzGuard pwModPtzGuard = viewModel.liveDataPtzGuard.getValue();
        if (pwModPtzGuard == null || pwModPtzGuard.getmGuard() == null || pwModPtzGuard.getmGuard()
                .isEmpty()) {
            LogUtil.d("DialogMyPosition pwModPtzGuard = null");
            return;
        }
        String[] parts;
        String[] data;
        int userId = AppClient.getInstance(requireActivity()).getUserId();
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        String ptzPosition = BizSpConfig.getPtzPosition(getActivity(), userId, selectDeviceId);
        LogUtil.d("DialogMyPosition localPosition info = " + ptzPosition);
        parts = ptzPosition.split(";");
        // Holds the indices of device guard plans not yet matched by a local entry; every plan
        // starts unmatched.
        Set<Integer> foundPositionIndices = new HashSet<>();
        ArrayList<PwModGuardCFG> pwModGuardCFGS = pwModPtzGuard.getmGuard();
        for (int i = 0; i < pwModGuardCFGS.size(); i++) {
            LogUtil.d("DialogMyPosition positionAdd() PwModGuardCFG = " + pwModGuardCFGS.get(i));
            foundPositionIndices.add(i);
        }
        // Each local entry matches at most one still-unmatched plan with the same pan and tilt.
        // Once every plan is matched, the remaining entries are not parsed.
        for (String position : parts) {
            if (foundPositionIndices.isEmpty()) {
                break;
            }
            if (TextUtils.isEmpty(position)) {
                continue;
            }
            data = position.split(",");
            if (data.length < 4) {
                continue;
            }
            int pan = Integer.parseInt(data[2]);
            int tilt = Integer.parseInt(data[3]);
            for (int i = 0; i < pwModGuardCFGS.size(); i++) {
                if (!foundPositionIndices.contains(i)) {
                    continue;
                }
                PwModGuardCFG position1 = pwModGuardCFGS.get(i);
                if (pan == position1.getmPan() && tilt == position1.getmTilt()) {
                    // On a Set, remove(i) boxes i and removes that element; it is not an index
                    // removal as on a List.
                    foundPositionIndices.remove(i);
                    break;
                }
            }
        }
        if (foundPositionIndices.isEmpty()) {
            return;
        }
        // Leftover plans are appended as "name,,pan,tilt" with an empty image field. Example:
        // plans at (10,20) and (30,40) with only "A,img,10,20" stored adds ";guard2,,30,40" if the
        // second plan is named guard2. A leading ';' on an empty string yields an empty entry that
        // the parsers skip.
        StringBuilder info = new StringBuilder(ptzPosition);
        for (int i : foundPositionIndices) {
            PwModGuardCFG position1 = pwModGuardCFGS.get(i);
            String newPosition =
                    position1.getmName() + "," + "" + "," + position1.getmPan() + "," + position1.getmTilt();
            info.append(";").append(newPosition);
        }
        String newInfoString = info.toString();
        LogUtil.d("DialogMyPosition localPosition newInfoString = " + newInfoString);
        BizSpConfig.setPtzPosition(requireActivity(), userId, selectDeviceId, newInfoString);
    }

    /**
     * Sets the peek height used in onStart and the height passed to the guard time picker; returns
     * this so it can be chained after newInstance.
     */
    public DialogMyPosition setDialogHeight2(int height) {
        this.dialogHeight = height;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.StyleBottomSheetDialogBg);
    }

    @SuppressLint({"InflateParams", "StringFormatInvalid"})
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The layout is inflated without a parent because the dialog becomes its container through
        // setContentView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.layout_page_dialog_my_position, null);
        dialog.setContentView(rootView);

        positionViewHolder = new VhDialogMyPosition(rootView);
        // Scoped to the activity, so guard and pan/tilt data are shared with the rest of the play
        // screen rather than owned by this sheet.
        viewModel = new ViewModelProvider(requireActivity()).get(VmPlay.class);
        positionViewHolder.vDownClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogMyPosition.this.dismiss();
            }
        });

        // The adapter is filled before it is bound to the RecyclerView, so the first layout
        // already shows the stored positions or the empty state.
        adapter = new AdapterMyPosition(getActivity(), new ArrayList<>());
        refreshPositionView();
        adapter.bindToRecyclerView(positionViewHolder.vMyPositionAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                requireActivity().getApplicationContext(), 2);
        positionViewHolder.vMyPositionAdapter.setLayoutManager(gridLayoutManager);

        positionViewHolder.vPositionEdit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String complete = ResourceUtils.getString2(requireActivity(), R.string.str_cam_ptz_complete);
                String edit = ResourceUtils.getString2(requireActivity(), R.string.str_edit);
                // Edit mode is tracked only by the button's label. Showing the edit label means
                // normal mode, so a tap switches to edit mode (guard controls visible) and
                // relabels the button as complete, and the next tap reverses both.
                if (edit.equals(
                        positionViewHolder.vPositionEdit.getText().toString())) {
                    positionViewHolder.vPositionEdit.setText(complete);
                    for (ModelMyPositionItem item : positionItems) {
                        item.setGuardVisibility(true);
                    }
                } else {
                    positionViewHolder.vPositionEdit.setText(edit);
                    for (ModelMyPositionItem item : positionItems) {
                        item.setGuardVisibility(false);
                    }
                }
                adapter.replaceData(positionItems);
            }
        });

        adapter.setOnStringResult(this::refreshPositions);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // The observer rebuilds the adapter's guard map on every change. Each device plan is tied
        // to the first listed item with the same pan and tilt, and only those rows are redrawn.
        viewModel.liveDataPtzGuard.observe(this, new ObserverCheck<PwModPtzGuard>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModPtzGuard pwModPtzGuard) {
                // Cleared first so plans that were deleted or renamed no longer mark any item.
                adapter.getGuardMap().clear();

                ArrayList<PwModGuardCFG> pwModGuardCFGS = pwModPtzGuard.getmGuard();
                for (int i = 0; i < pwModGuardCFGS.size(); i++) {
                    PwModGuardCFG pwModGuardCFG = pwModGuardCFGS.get(i);
                    int pan = pwModGuardCFG.getmPan();
                    int tilt = pwModGuardCFG.getmTilt();
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        ModelMyPositionItem item = adapter.getItem(j);
                        if (item == null) {
                            continue;
                        }
                        if (pan != item.getPan() || tilt != item.getTilt()) {
                            continue;
                        }
                        adapter.getGuardMap().put(item.getName(), pwModGuardCFG);
                        adapter.notifyItemChanged(j);
                        break;
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * The sheet view exists only after the dialog has started, which is why its behavior is
     * configured here rather than in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        //noinspection ConstantConditions
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height is the collapsed height that onItemClick returns to, while the full
        // height and the non-hideable setting stop the sheet from being dragged away.
        bottomSheetBehavior.setPeekHeight(dialogHeight);
        //noinspection ConstantConditions
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheetBehavior.setHideable(false);
    }
}
