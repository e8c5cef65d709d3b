/*
 * Runs the device-naming step. It reads the activity-scoped VmDeviceUse, puts eight suggested
 * names into tappable text views, and on Done sends the typed name to the view model while a
 * progress modal is showing. The result comes back through liveDataSetName. On success it shows a
 * toast, posts STEP_EXIT to liveDataStep and may open the lens matching guide. Back and Skip post
 * steps directly. onInitView and the listeners depend on vmDeviceUse and isOutdoor having been set
 * by initData.
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.component.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.app.ipcpro.viewholder.VhDeviceSetName;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.dialog.CommonInputDialog;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterDeviceSetName extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceSetName";

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The provider is scoped to the activity, not the fragment, so this is the same
        // VmDeviceUse instance the activity and its other fragments get.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);
        // Only a select-door value of 1 marks the device as outdoor; any other value, such as 0,
        // makes isOutdoor false. That flag later chooses which suggestion list to load.
        isOutdoor = vmDeviceUse.getSelectDoor() == 1;

        DebugLogger.log(TAG + " initData selectDoor: " + vmDeviceUse.getSelectDoor() + " isOutdoor: "+ isOutdoor);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);


        vmDeviceUse.liveDataSetName.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                DebugLogger.log(TAG + " liveDataSetName.observe aBoolean: " + aBoolean);
                // The modal opened by Done is closed before the result is checked, so it also goes
                // away on failure; a false result shows nothing else.
                DialogProgressModal.getInstance().close();
                if (aBoolean) {
                    ToastUtil.showImmediately(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_set_success));
                    vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_EXIT);
                    // The guide opens only for a device that supports gun-ball and has linkage
                    // enabled; Skip uses the same check.
                    if( vmDeviceUse.getPwDevice().isSupportGunBall() && !vmDeviceUse.getPwDevice().isLinkageDisabled() ){
                        ActivityLensMatchingGuide.start(mFragmentActivity, vmDeviceUse.getPwDevice().getDeviceId());
                    }
                }
            }
        });
    }

    VhDeviceSetName vh;

    VmDeviceUse vmDeviceUse;

    boolean isOutdoor;

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Back returns to the settings step only in the STYLE_DEVICE_USE_ALL flow; in any
                // other style it posts STEP_EXIT.
                if (vmDeviceUse.getDeviceUseStyle() == ActivityDeviceUse.STYLE_DEVICE_USE_ALL) {
                    vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_SETTINGS);
                } else {
                    vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_EXIT);
                }
            }
        });

        vh.vLayoutSkip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                vmDeviceUse.liveDataStep.postValue(VmDeviceUse.STEP_EXIT);
                if( vmDeviceUse.getPwDevice().isSupportGunBall() && !vmDeviceUse.getPwDevice().isLinkageDisabled() ){
                    ActivityLensMatchingGuide.start(mFragmentActivity, vmDeviceUse.getPwDevice().getDeviceId());
                }
            }
        });

        vh.vDone.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The keyboard is hidden and the modal shown before the request; the
                // liveDataSetName observer closes the modal.
                KeyboardUtils.hideKeyboard(view.getContext(), vh.vDone);
                DialogProgressModal.getInstance().show(mFragmentActivity);

                // A null Editable is treated as an empty name.
                String name = vh.vNameInput.getText() != null ? vh.vNameInput.getText().toString() : "";
                if (TextUtils.isEmpty(name)) {
                    vh.vNameInput.setText(vmDeviceUse.getPwDevice().getMac());
                }
                vmDeviceUse.setDeviceName(mFragmentActivity, name);
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onInitView() {
        super.onInitView();

        vh.vNameInput.requestFocus();
        // setFilters replaces any filters already on the field with the single special-character
        // filter.
        vh.vNameInput.setFilters(new InputFilter[]{ CommonInputDialog.getBanSpecialCharInputFilter() });

        vh.vDone.setEnabled(true);
        vh.vLayoutSkip.setVisibility(View.GONE);

        List<String> stringList = vmDeviceUse.getDeviceNameDataList(isOutdoor);
        TextView[] textViews = new TextView[] {
                vh.vText1, vh.vText2, vh.vText3, vh.vText4,
                vh.vText5, vh.vText6, vh.vText7, vh.vText8,
        };
        // Suggestions are bound only when exactly eight names come back, one per view. A null,
        // empty or, say, seven-item list returns early and leaves all eight views without
        // suggestion text or click listeners.
        if (CollectUtil.isEmpty(stringList) || 8 != stringList.size()) {
            return;
        }
        for (int i = 0; i < 8; i++) {
            TextView textView = textViews[i];
            textView.setText(stringList.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a suggestion copies its text into the name input; each of the eight
                    // views must be a LisPressTextView or this cast throws ClassCastException.
                    TextView tv = (LisPressTextView) v;
                    vh.vNameInput.setText(tv.getText());
                }
            });
        }
    }
}
