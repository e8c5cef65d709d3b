/*
 * Turns a list of device ids into per-channel display entries for grouped camera views and NVR
 * lists. Each id is looked up through CameraDeviceUtil.getDevice. Ids with no device are logged
 * and skipped. For the rest, the device's capability flags decide how many entries it produces,
 * with which channel numbers and modes, and in what order. The two GroupItemShow converters follow
 * the same branches but differ in entry order and in the channel given to mono gun-ball devices.
 * convertToNVRDataList adds a per-channel display name and the caller's description instead.
 * GroupItemShow is the parcelable value both converters emit, holding only mode, device id and
 * channel id.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.ext.widget.NVRListGroupView;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

public class BizGroupUtil {

    private static final String TAG = "BizGroupUtil";

    /**
     * 设备->通道列表
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList(List<Integer> nvrDeviceList) {
        // A null input returns an empty list, never null, which keeps the @NonNull contract; an
        // empty input list also gives an empty result.
        ArrayList<GroupItemShow> mData = new ArrayList<>();
        if (nvrDeviceList == null) {
            return mData;
        }
        for (Integer deviceId : nvrDeviceList) {
            // A device missing from the lookup produces no entry, so the result can hold fewer
            // devices than the input.
            PwDevice device = CameraDeviceUtil.getDevice(deviceId);
            if (device == null) {
                LogUtil.logFormat("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                continue;
            }
            // The checks run in this order and each ends with continue, so a device that matches
            // several takes only the first branch. A mono gun-ball device therefore gives exactly
            // one picture-in-picture entry on channel 0 and is never expanded further.
            if (device.isSupportMonoGunBall()) {
                mData.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, deviceId, 0));
                continue;
            }
            // A unit gun-ball device with unit mode on gives (MODE_UNIT, id, 3) then
            // (MODE_DEFAULT, id, 0). With unit mode off it gives channels 1, 2 and then 0, all in
            // MODE_DEFAULT.
            if (device.isSupportUnitGunBall()) {
                if (device.isUnitEnabled()) {
                    mData.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 3));
                } else {
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                }
                // Channel 0 is appended last in both cases of the unit gun-ball branch.
                mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                continue;
            }
            // A unit gun with unit mode on collapses into one MODE_UNIT entry on channel 2;
            // otherwise it produces two separate default entries.
            if (device.isUnitGun()) {
                if (device.isUnitEnabled()) {//单枪，主枪+副枪拼接
                    mData.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 2));
                } else {//主副枪
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                }
                continue;
            }
            // Any other device gives channel 1 before channel 0 when it has a second lens, and
            // only channel 0 otherwise. For example, device 7 with a second lens yields (0, 7, 1)
            // then (0, 7, 0).
            if (device.hasSecondLens()) {
                mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
            }
            mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
        }
        return mData;
    }

    /**
     * 设备->通道列表
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList2(List<Integer> nvrDeviceList) {
        // Applies the same branches as convertToGroupChannelList, and null input again returns an
        // empty list; only the two marked differences below change the output.
        ArrayList<GroupItemShow> mData = new ArrayList<>();
        if (nvrDeviceList == null) {
            return mData;
        }
        for (Integer deviceId : nvrDeviceList) {
            PwDevice device = CameraDeviceUtil.getDevice(deviceId);
            if (device == null) {
                LogUtil.logFormat("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                continue;
            }
            // Unlike the first converter, a mono gun-ball device here gets its single
            // picture-in-picture entry on channel 1 rather than channel 0.
            if (device.isSupportMonoGunBall()) {
                mData.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, deviceId, 1));
                continue;
            }
            if (device.isSupportUnitGunBall()) {
                // Channel 0 comes first here. An enabled unit gun-ball device therefore yields
                // (MODE_DEFAULT, id, 0) then (MODE_UNIT, id, 3), the reverse of the first
                // converter's order.
                mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                if (device.isUnitEnabled()) {
                    mData.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 3));
                } else {
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                }
                continue;
            }
            if (device.isUnitGun()) {
                if (device.isUnitEnabled()) {//单枪，主枪+副枪拼接
                    mData.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 2));
                } else {//主副枪
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                    mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                }
                continue;
            }
            if (device.hasSecondLens()) {
                mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
            }
            mData.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
        }
        return mData;
    }

    /**
     * 设备->通道列表
     */
    public static List<NVRListGroupView.NVRListDataBean> convertToNVRDataList(Context context,
                                                                             List<Integer> devices, String nvrDesc) {
        // A null input returns a new empty list. Although this method is not annotated @NonNull,
        // no path returns null.
        List<NVRListGroupView.NVRListDataBean> mData = new ArrayList<>();
        if (devices == null) {
            return mData;
        }
        for (Integer deviceId : devices) {
            PwDevice device = CameraDeviceUtil.getDevice(deviceId);
            if (device == null) {
                LogUtil.logFormat("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                continue;
            }
            // 设备有副镜头时显示两个 item：先通道 1，再通道 0
            if (device.hasSecondLens()) {
                String deviceName = BizDevice.getDeviceName(context,device,
                        1, true);
                mData.add(new NVRListGroupView.NVRListDataBean(deviceId, 1,
                        deviceName, nvrDesc));
            }
            // Channel 0 is added for every device that was found. Each entry's name is requested
            // for its own channel, so the two entries of a dual-lens device get separate lookups.
            String deviceName = BizDevice.getDeviceName(context,device,
                    0, true);
            mData.add(new NVRListGroupView.NVRListDataBean(deviceId, 0, deviceName, nvrDesc));
        }
        return mData;
    }


    /**
     * 新构造一个空的数据
     */
    @NonNull
    public static GroupItemShow newEmptyGroupItemShow() {
        // Produces an entry whose mode, device id and channel are all zero, giving callers a
        // non-null placeholder.
        return new GroupItemShow(GroupItemShow.MODE_DEFAULT, 0, 0);
    }

    /**
     * 用于Group显示的数据
     */
    public static class GroupItemShow implements Parcelable {
        /**
         * 默认
         */
        public static final int MODE_DEFAULT = 0;
        /**
         * 主枪联动球机
         */
        public static final int MODE_PIP_MAIN_GUN = 1;
        /**
         * 单枪单球
         */
        public static final int MODE_UNIT = 2;

        /**
         * Holds one of the MODE_ constants above. The class has no setters, so all three fields
         * stay fixed after construction or unparcelling.
         */
        private int mode;   //显示模式(0:正常；1：画中画，2：单独)
        private int deviceId;
        private int channelId;

        public GroupItemShow(int mode, int deviceId, int channelId) {
            this.mode = mode;
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getMode() {
            return mode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order mode, deviceId, channelId. The Parcel constructor
            // must read them in the same order, or the values come back swapped.
            dest.writeInt(this.mode);
            dest.writeInt(this.deviceId);
            dest.writeInt(this.channelId);
        }

        protected GroupItemShow(Parcel in) {
            this.mode = in.readInt();
            this.deviceId = in.readInt();
            this.channelId = in.readInt();
        }

        /**
         * The Android parcel framework uses this to rebuild single items and arrays of items from
         * a Parcel.
         */
        public static final Creator<GroupItemShow> CREATOR = new Creator<GroupItemShow>() {
            @Override
            public GroupItemShow createFromParcel(Parcel source) {
                return new GroupItemShow(source);
            }

            @Override
            public GroupItemShow[] newArray(int size) {
                return new GroupItemShow[size];
            }
        };
    }
}
