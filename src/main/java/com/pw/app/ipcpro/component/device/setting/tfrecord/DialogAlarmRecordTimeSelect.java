/*
 * A dialog that lists preset alarm record hour ranges plus a final entry that opens a custom hour
 * picker. Whichever range is chosen gets written to one of two targets, picked by the request code
 * in the bundle: the TF record in VmTfRecordSetting, or the compound alarm state in
 * DataRepoDeviceSetting. The range is then reported as {begin, end} to onResult and the dialog
 * closes. setBundle must be called before the fragment is created, because onCreate reads the
 * request code from it; after recreation the bundle is restored from saved state.
 * PwModelListAlarmRecordTime is filled in onViewCreated, before the adapter resolves ids through
 * it, and is cleared when the user cancels or picks a custom range.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import com.pw.sqlite.util.LogUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogHourSegPicker;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.rv.util.RecyclerUtil;
import com.pw.sdk.android.ext.constant.PwModelListAlarmRecordTime;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.base.item.ModelTFCardRecordTime;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlarmStoreWaySelect;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.constant.setting.ConstantSupportAlarmRecordTime;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class DialogAlarmRecordTimeSelect extends DialogFragmentPrompt {

    /**
     * The int stored under this key chooses the write target: 1 updates the TF record, 3 updates
     * the compound alarm state, and any other value updates nothing but still reports the result.
     */
    public static final String KEY_REQUEST_CODE = "requestCode";

    /**
     * An optional parcelable ModelTFCardRecordTime for the current range; when it is absent, the
     * list is seeded with begin and end of 0.
     */
    public static final String KEY_MODEL = "recordTimeModel";

    public static final int RECORD_TIME_REQUEST_CODE = 1;

    public static final int COMPOUND_ALARM_TIME_REQUEST_CODE = 3;

    /**
     * Holds a copy of the caller's bundle across instance-state saves.
     */
    private static final String KEY_SAVED_BUNDLE = "savedBundle";

    private final String TAG = DialogAlarmRecordTimeSelect.class.getSimpleName();
    private VmTfRecordSetting vmTfRecordSetting;
    private VmAlarmSetting vmAlarmSetting;
    private String title;
    /**
     * ModelTFCardRecordTime 模型
     */
    private ModelTFCardRecordTime recordTime;

    private VhDialogAlarmStoreWaySelect vh;

    private AdapterAlarmRecordTimeSelect adapter;

    /**
     * Receives the chosen range as a two-element array, begin hour first.
     */
    private OnIntArrayResult onResult;

    private Bundle bundle;

    public static DialogAlarmRecordTimeSelect getInstance() {
        return new DialogAlarmRecordTimeSelect();
    }

    /**
     * Resolves a preset id to its model, writes its hours to the target, reports them and closes
     * the dialog.
     */
    private void selectTime(int item) {

        ModelTFCardRecordTime model = PwModelListAlarmRecordTime.getRecordTimeModel(item);
        updateTime(model.getBegin(), model.getEnd());

        if (onResult != null) {
            onResult.onResult(new int[]{model.getBegin(), model.getEnd()});
        }

        dismissAllowingStateLoss();
    }

    /**
     * Only a picker result with exactly two values is applied; a null or wrongly sized result
     * leaves this dialog open.
     */
    private void showTimerPick() {
        DialogHourSegPicker.newInstance()
                .setOnResult(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] result) {
                        if (result != null && result.length == 2) {

                            updateTime(result[0], result[1]);

                            if (onResult != null) {
                                onResult.onResult(new int[]{result[0], result[1]});
                            }

                            PwModelListAlarmRecordTime.clearRecordTimeModels();

                            dismissAllowingStateLoss();
                        }

                    }
                })
                .show(mFragmentActivity);
    }

    /**
     * The state object is changed in place, so notifyChanged is needed for observers to see the
     * new hours; it fires only when an hour actually differs, and nothing happens when no state is
     * loaded.
     */
    private void updatePwModCompoundAlarmState(int recordTimeStart, int recordTimeEnd) {
        PwModAlarmState pwModCompoundAlarmState = DataRepoDeviceSetting.getInstance().compoundAlarmState.getValue();

        if (pwModCompoundAlarmState == null) {
            LogUtil.log(TAG + ":updatePwModCompoundAlarmState: state is null.");
            return;
        }

        if (recordTimeStart != pwModCompoundAlarmState.getmAlarmStartHour()
                || recordTimeEnd != pwModCompoundAlarmState.getmAlarmEndHour()) {

            pwModCompoundAlarmState.setmAlarmStartHour(recordTimeStart);
            pwModCompoundAlarmState.setmAlarmEndHour(recordTimeEnd);
            DataRepoDeviceSetting.getInstance().compoundAlarmState.notifyChanged();
        }
    }

    /**
     * When no record exists yet, a fresh PwModTfRecord is built so the chosen range can still be
     * published.
     */
    private void updatePwModTfRecord(int recordTimeStart, int recordTimeEnd) {
        PwModTfRecord pwModTfRecord = vmTfRecordSetting.tfRecord.getValue();

        if (pwModTfRecord == null) {
            pwModTfRecord = new PwModTfRecord();
            LogUtil.log(TAG + ":updatePwModTfRecord: tfRecord new intance.");
        }

        // Minutes are reset to 0 because every choice here is a whole-hour range; for example, 22
        // to 6 becomes 22:00 to 06:00.
        if (recordTimeStart != pwModTfRecord.getmHourStart()
                || recordTimeEnd != pwModTfRecord.getmHourEnd()) {

            pwModTfRecord.setmHourStart(recordTimeStart);
            pwModTfRecord.setmHourEnd(recordTimeEnd);
            pwModTfRecord.setmMinStart(0);
            pwModTfRecord.setmMinEnd(0);

            // setValue publishes the record whether it was changed in place or newly created.
            vmTfRecordSetting.tfRecord.setValue(pwModTfRecord);
        }
    }

    /**
     * Dispatches on the same request code that onCreate used, so the update path only touches the
     * view model fetched for that code.
     */
    private void updateTime(int recordTimeStart, int recordTimeEnd) {
        int requestCode = bundle.getInt(KEY_REQUEST_CODE);
        switch (requestCode) {
            case RECORD_TIME_REQUEST_CODE:
                updatePwModTfRecord(recordTimeStart, recordTimeEnd);
                break;
            case COMPOUND_ALARM_TIME_REQUEST_CODE:
                updatePwModCompoundAlarmState(recordTimeStart, recordTimeEnd);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
        // A bundle passed through setBundle wins; the saved copy is used only when the fragment
        // was recreated without one.
        if (bundle == null && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle(KEY_SAVED_BUNDLE);
        }

        // Only the view model that matches the request code is fetched; updatePwModTfRecord relies
        // on vmTfRecordSetting, which is set only for code 1.
        int requestCode = bundle.getInt(KEY_REQUEST_CODE);
        switch (requestCode) {
            case RECORD_TIME_REQUEST_CODE:
                vmTfRecordSetting = new ViewModelProvider(getActivity()).get(VmTfRecordSetting.class);
                break;
            case COMPOUND_ALARM_TIME_REQUEST_CODE:
                vmAlarmSetting = new ViewModelProvider(getActivity()).get(VmAlarmSetting.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVED_BUNDLE, bundle);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops view references once the dialog is gone.
        vh = null;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_store_way_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlarmStoreWaySelect(view);

        vh.vTitle.setText(title);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Clears the shared time models so that a later dialog starts from a fresh list.
                PwModelListAlarmRecordTime.clearRecordTimeModels();
                dismissAllowingStateLoss();
            }
        });


        //init PwModelListAlarmRecordTime
        recordTime = bundle.getParcelable(KEY_MODEL);
        // This must run before the adapter is created, since binding rows resolves ids through
        // these models.
        PwModelListAlarmRecordTime.initRecordTimeModels(mFragmentActivity,
                recordTime == null ? 0 : recordTime.getBegin(),
                recordTime == null ? 0 : recordTime.getEnd());

        // The last id in this list is the custom-range entry handled in the click listener below.
        List<Integer> supportRecordTimes = ConstantSupportAlarmRecordTime.getSupportAlarmRecordTime();
        adapter = new AdapterAlarmRecordTimeSelect(getActivity(), supportRecordTimes);
        RecyclerUtil.setup(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int item) {
                // the last entry opens the custom hour picker
                if (item == supportRecordTimes.get(supportRecordTimes.size() - 1)) {
                    showTimerPick();
                } else {
                    selectTime(item);
                }
            }
        });

    }

    /**
     * Must be called before the dialog is shown; both onCreate and onViewCreated read from this
     * bundle.
     */
    public DialogAlarmRecordTimeSelect setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * Applied in onViewCreated, so it has to be set before the view is created.
     */
    public DialogAlarmRecordTimeSelect setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogAlarmRecordTimeSelect setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }
}
