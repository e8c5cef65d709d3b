/*
 * A white option panel that shows either a device's actions or a group's actions, chosen by the
 * style passed to setData. setData, or a state restore, stores the style and ids; setupUi then
 * switches boxes and, for devices, sets each option's visibility from the device, group,
 * cloud-plan and upgrade repositories. One throttled click listener maps every option to a
 * Callback method. Style and ids survive view state saving.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.sqlite.util.LogUtil;
import common.lang.util.BoolUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.JustifyContent;
import com.nexhthome.R;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.app.ipcpro.viewholder.VhDeviceListSettings;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingOptionsView extends FrameLayout {
    // region static members
    public static final int STYLE_DEVICE = 0;
    public static final int STYLE_GROUP = 1;
    private static final String TAG = "SettingsPopupWindow";

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; KEY_PARENT holds the
     * superclass state nested inside the same Bundle.
     */
    public static final String KEY_PARENT = "key_parent";
    public static final String KEY_STYLE = "key_style";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_DEVICE_ID = "key_device_id";

    // region UI
    private VhDeviceListSettings vh;
    // endregion

    // region vars
    private Context mContext;
    private int mStyle = STYLE_DEVICE;
    private int mGroupId;
    private int mDeviceId;
    // endregion

    // region callback param
    private Callback mCallback;
    // endregion

    @IntDef({STYLE_DEVICE, STYLE_GROUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * Device events receive the stored device id and group events the stored group id, read when
     * the click happens; the view argument is always this panel.
     */
    public interface Callback {
        // region device events
        void onSnoozeClick(View parent, int deviceId);

        void onShareClick(View parent, int deviceId);

        void onGroupClick(View parent, int deviceId);

        void onMallClick(View parent, int deviceId);

        void onLensMatching(View parent, int deviceId);

        void onCloudClick(View parent, int deviceId);

        void onSettingClick(View parent, int deviceId);
        // endregion

        // region group events
        void onGroupRenameClick(View parent, int groupId);

        void onGroupSelectDeviceClick(View parent, int groupId);

        void onGroupDisbandClick(View parent, int groupId);
        // endregion

        void onCloseClick(View parent);
    }

    /**
     * Inflates the settings layout into this frame, binds its views through the view holder, and
     * paints an opaque white background so nothing behind the panel shows through.
     */
    public SettingOptionsView(@NonNull Context context) {
        super(context);
        mContext = context;

        inflate(context, R.layout.layout_page_device_list_settings, this);
        vh = new VhDeviceListSettings(this);
        setBackground(new ColorDrawable(Color.WHITE));

        ThrottleClickListener clickListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Clicks before setCallback, or after a null callback is set, are ignored.
                if (mCallback == null) {
                    return;
                }

                if (v == vh.vSnoozeLayout) {
                    mCallback.onSnoozeClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vShareLayout) {
                    mCallback.onShareClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vGroupLayout) {
                    mCallback.onGroupClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vMallLayout) {
                    mCallback.onMallClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vLensMatchingLayout) {
                    mCallback.onLensMatching(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vCloudLayout) {
                    mCallback.onCloudClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vSettingLayout) {
                    mCallback.onSettingClick(SettingOptionsView.this, mDeviceId);
                } else if (v == vh.vRenameLayout) {
                    mCallback.onGroupRenameClick(SettingOptionsView.this, mGroupId);
                } else if (v == vh.vSelectLayout) {
                    mCallback.onGroupSelectDeviceClick(SettingOptionsView.this, mGroupId);
                } else if (v == vh.vDisbandLayout) {
                    mCallback.onGroupDisbandClick(SettingOptionsView.this, mGroupId);
                } else if (v == vh.vClose || v == vh.vClose.getParent()) {
                    mCallback.onCloseClick(SettingOptionsView.this);
                }
            }
        };
        vh.vSnoozeLayout.setOnClickListener(clickListener);
        vh.vShareLayout.setOnClickListener(clickListener);
        vh.vGroupLayout.setOnClickListener(clickListener);
        vh.vMallLayout.setOnClickListener(clickListener);
        vh.vCloudLayout.setOnClickListener(clickListener);
        vh.vSettingLayout.setOnClickListener(clickListener);
        vh.vLensMatchingLayout.setOnClickListener(clickListener);
        vh.vRenameLayout.setOnClickListener(clickListener);
        vh.vSelectLayout.setOnClickListener(clickListener);
        vh.vDisbandLayout.setOnClickListener(clickListener);
        vh.vClose.setOnClickListener(clickListener);
        ((View) vh.vClose.getParent()).setOnClickListener(clickListener);
    }


    /**
     * Asks the traffic-tips checker using the device MAC; a true result hides the cloud option in
     * setupSingleDevUi.
     */
    private boolean isThird4GCardDev(PwDevice dev) {
        return TrafficTipsChecker.is4GDevice(mContext, dev.getMac());
    }

    /**
     * Counts only children that are VISIBLE. With two or fewer, SPACE_AROUND spreads them across
     * the row; with three or more, they pack from the start.
     */
    private void setFlexBoxJustifyContent() {
        final int childCount = vh.vBoxDevice.getChildCount();
        int visibleViews = 0;
        View child;
        for (int i = 0; i < childCount; i++) {
            child = vh.vBoxDevice.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                visibleViews++;
            }
        }
        if (visibleViews <= 2) {
            vh.vBoxDevice.setJustifyContent(JustifyContent.SPACE_AROUND);
        } else {
            vh.vBoxDevice.setJustifyContent(JustifyContent.FLEX_START);
        }
    }

    /**
     * Makes mall, share and cloud visible, then either hides cloud, mall, share, the upgrade badge
     * and lens matching for a missing or shared device, or tunes each option from the device
     * state. It ends by hiding snooze and re-aligning the box.
     */
    private void setupSingleDevUi() {
        LogUtil.log("showSettingOptionsView  setupSingleDevUi  start");

        final PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
        PwSdkManager sdkManager = PwSdkManager.getInstance();

        vh.vMallLayout.setVisibility(View.VISIBLE);
        vh.vShareLayout.setVisibility(View.VISIBLE);
        vh.vCloudLayout.setVisibility(View.VISIBLE);

        // A null device (unknown id) also takes this branch, so the else branch never calls
        // methods on a null device.
        if (null == dev || dev.isShared()) {
            // Device
            vh.vCloudLayout.setVisibility(View.GONE);
            vh.vMallLayout.setVisibility(View.GONE);
            vh.vShareLayout.setVisibility(View.GONE);
            vh.vNeedUpgrade.setVisibility(View.GONE);
            vh.vLensMatchingLayout.setVisibility(View.GONE);

            // Group
            if (DataRepoGroup.getInstance().getGroupId(mDeviceId) != 0) {
                // A nonzero group id from the repository hides the group option; 0 shows it.
                vh.vGroupLayout.setVisibility(View.GONE);
            } else {
                vh.vGroupLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Group
            if (DataRepoGroup.getInstance().getGroupId(mDeviceId) != 0) {
                vh.vGroupLayout.setVisibility(View.GONE);
            } else {
                vh.vGroupLayout.setVisibility(View.VISIBLE);
            }

            vh.vMallLayout.setEnabled(true);
            vh.vCloudState.setVisibility(View.VISIBLE);
            if (this.isThird4GCardDev(dev)) {
                vh.vCloudLayout.setVisibility(View.GONE);
            } else if (BoolUtils.isTrue(sdkManager.checkCloudPlanAvailableFromCache(mDeviceId))) {
                vh.vCloudState.setBackgroundResource(R.drawable.shape_corner_cloud_able);
                vh.vCloudState.setText(ResourceUtils.getString2(mContext, R.string.str_cloud_plan_active));
            } else {
                vh.vCloudState.setBackgroundResource(R.drawable.shape_corner_cloud_disable);
                vh.vCloudState.setText(ResourceUtils.getString2(mContext, R.string.str_cloud_plan_inactive));
            }

            // Only online devices get this mall icon; offline devices keep the image the icon
            // already has.
            if (dev.isOnline()) {
                vh.vMallIcon.setImageResource(R.drawable.vector_device_list_mall);
            }

            // Lens matching needs both gun-ball support and an online device.
            if (dev.isSupportGunBall() && dev.isOnline()) {
                vh.vLensMatchingLayout.setVisibility(View.VISIBLE);
            } else {
                vh.vLensMatchingLayout.setVisibility(View.GONE);
            }

            DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
            boolean needUpgrade = dataRepoDeviceUpgrade.isNeedUpgrade(mDeviceId);
            boolean isUpgradeTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(mDeviceId);
            // The badge appears only when the device is online, an upgrade is pending and the
            // upgrade is not timed out; for example, an online device whose upgrade timed out
            // shows no badge.
            if (dev.isOnline() && needUpgrade && !isUpgradeTimeOut) {
                vh.vNeedUpgrade.setVisibility(View.VISIBLE);
            } else {
                vh.vNeedUpgrade.setVisibility(View.GONE);
            }

            // Overrides the earlier forced VISIBLE, so the mall option ends up visible only for
            // 4G-capable devices.
            if (dev.isSupport4g()) {
                vh.vMallLayout.setVisibility(View.VISIBLE);
            } else {
                vh.vMallLayout.setVisibility(View.GONE);
            }
        }

        // Snooze is hidden after either branch, so this method never shows it.
        vh.vSnoozeLayout.setVisibility(View.GONE);

        // Must run after every visibility change above, because the alignment depends on the final
        // visible count.
        setFlexBoxJustifyContent();
    }

    /**
     * Shows exactly one of the two boxes; only the device box gets per-item setup, and it is
     * rebuilt on every call.
     */
    private void setupUi() {
        if (mStyle == STYLE_GROUP) {
            vh.vBoxGroup.setVisibility(View.VISIBLE);
            vh.vBoxDevice.setVisibility(View.GONE);
        } else {
            vh.vBoxDevice.setVisibility(View.VISIBLE);
            vh.vBoxGroup.setVisibility(View.GONE);

            setupSingleDevUi();
        }
    }

    // region override methods
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive the event through super, but returning true reports every touch
        // as handled, so touches on blank panel areas do not reach views behind it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes to the superclass unchanged, and the fields and layout
        // stay as they are.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final Bundle savedState = (Bundle) state;

        mStyle = savedState.getInt(KEY_STYLE, STYLE_DEVICE);
        mGroupId = savedState.getInt(KEY_GROUP_ID, 0);
        mDeviceId = savedState.getInt(KEY_DEVICE_ID, 0);

        // The superclass gets back the state it produced, unwrapped from KEY_PARENT.
        Parcelable superState = savedState.getParcelable(KEY_PARENT);
        super.onRestoreInstanceState(superState);

        // Rebuilds visibility from the restored values; missing keys fall back to the device style
        // and id 0.
        setupUi();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with the style and both ids, under the keys that
        // onRestoreInstanceState reads back.
        final Parcelable superState = super.onSaveInstanceState();

        final Bundle savedState = new Bundle();
        savedState.putParcelable(KEY_PARENT, superState);
        savedState.putInt(KEY_STYLE, mStyle);
        savedState.putInt(KEY_GROUP_ID, mGroupId);
        savedState.putInt(KEY_DEVICE_ID, mDeviceId);

        return savedState;
    }

    // endregion

    // region public methods
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * @param style   {@link #STYLE_DEVICE} or {@link #STYLE_GROUP}
     */
    public void setData(@Style int style, int groupId, int devId) {
        // Stores the new target and rebuilds the panel at once; clicks later report whichever
        // stored id matches the option clicked.
        mStyle = style;
        mGroupId = groupId;
        mDeviceId = devId;

        setupUi();
    }
    // endregion
}
