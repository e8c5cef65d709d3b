/*
 * Plays an NVR's channels page by page: the device is split into channel groups, and selecting a
 * page switches live streams to that page's channels. changePlayDevices stops and destroys players
 * for dropped channels, then creates players and starts real-play streams for the new list. Every
 * SDK call goes through PwPlayManager.runOnWorkThread, so the work leaves the caller's thread and
 * keeps the order it was queued in. deviceIds holds the current page's channels and is shared by
 * the batch helpers, which loop over a copy of it. Only audioDeviceId may have sound, restored
 * from audioEnabledMap each time its stream starts.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.calviza.app.lib.play.GroupDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.un.utila.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import logger.format.base.impl.FormatLogger;
import com.pw.sqlite.util.LogUtil;
import me.relex.circleindicator.CircleIndicator3;
import me.relex.circleindicator.Config;

public class PlayAreaNVR extends PlayArea {


    private Fragment fragment;
    private CircleIndicator3 indicator;

    private GroupDelegate groupDelegate;
    private ViewPager2 viewPager;
    //当前页正在播放的通道
    private List<Integer> deviceIds = new ArrayList<>();

    /**
     * The one channel whose audio may be on; it changes only in setVoiceEnabled.
     */
    private int audioDeviceId;

    private Handler handler = new Handler();

    /**
     * Audio flag per channel id; a missing entry reads as false in startStream.
     */
    private SparseBooleanArray audioEnabledMap = new SparseBooleanArray();

    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public PlayAreaNVR(@NonNull Context mContext, ViewGroup viewGroup, Fragment fragment) {
        super(mContext, viewGroup);
        this.fragment = fragment;
    }

    @Override
    public void rebindPlayer() {
    }

    public void changePlayDevices(List<Integer> newPlayDeviceIds) {
        LogUtil.d("PlayAreaNVR:changePlayDevices: deviceIds is " + newPlayDeviceIds);

        // Only workflow state 1 proceeds; any other state leaves the current streams untouched.
        int playType = getPlayType();
        if (1 != playType) {
            LogUtil.d("PlayAreaNVR:changePlayDevices: not realplay. state:" + playType);
            return;
        }

        // A null or empty list is ignored, so the channels already playing keep playing.
        if (newPlayDeviceIds == null || newPlayDeviceIds.isEmpty()) {
            return;
        }

        // Compared by string form, so the same ids in the same order count as unchanged, while a
        // reordered list counts as a change.
        if (TextUtils.equals(newPlayDeviceIds.toString(), deviceIds.toString())) {
            LogUtil.d("PlayAreaNVR:changePlayDevices: devices not change.");
            return;
        }

        // 只停止并销毁不再播放的通道
        List<Integer> sameDeviceIds = new ArrayList<>(deviceIds);
        // Example: playing [1, 2, 3] and new [2, 3, 4] gives common [2, 3], leaving deviceIds as
        // [1] for the stop and destroy below.
        sameDeviceIds.retainAll(newPlayDeviceIds);
        deviceIds.removeAll(sameDeviceIds);

        // Stop is queued before destroy, so each dropped channel's stream ends before its player
        // is released.
        stopAllStreams();

        destroyPlayers();

        // Channels kept from the old page are not stopped, yet createPlayer and startRealPlay are
        // still queued for them along with the new ones.
        deviceIds.clear();
        deviceIds.addAll(newPlayDeviceIds);

        setupStreamHandlers();

        startAllStreams();
    }


    /**
     * 启动所有通道的视频流
     */
    private void startAllStreams() {
        List<Integer> p = new ArrayList<>(deviceIds);
        for (int deviceId : p) {
            startStream(deviceId, 1);
        }
    }

    private void stopAllStreams() {
        List<Integer> p = new ArrayList<>(deviceIds);
        for (int deviceId : p) {
            stopStream(deviceId);
        }
    }
    /**
     * 播放流程接口
     */
    public boolean isStreamEnabled(int deviceId) {
        // An id with no device in the repository gives null, which reads as not enabled.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        return isDeviceStreamEnabled(device);
    }

    /**
     * 播放流程接口
     */
    public boolean isDeviceStreamEnabled(PwDevice device) {
        boolean startStreamEnabled = true;
        if (device == null) {
            LogUtil.e("%s:isDeviceStartStreamEnabled: device is null.", "PlayAreaNVR");
            return false;
        }
        // A device cached as offline is re-checked against the data source and the result written
        // back onto the device object.
        if (!device.isOnline()) {
            device.setOnline(DeviceManager.getDataSource().isOnline(device.getDeviceId()));
        }
        if (!device.isOnline()) {
            startStreamEnabled = false;
        }
        // A stream is allowed only when the device is online and isDifServer is false.
        if (device.isDifServer()) {
            startStreamEnabled = false;
        }
        return startStreamEnabled;
    }

    /**
     * 播放流程接口
     */
    private void startStream(int deviceId, int streamType) {
        // Disabled channels are skipped with a log and get no stream start.
        if (!isStreamEnabled(deviceId)) {
            LogUtil.e("%s:startStream: (%d) not enabled.", "PlayAreaNVR", deviceId);
            return;
        }

        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Audio is set before the stream starts, so every channel other than audioDeviceId
                // starts muted.
                if (deviceId != audioDeviceId) {
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                } else {
                    boolean enabled = audioEnabledMap.get(deviceId, false);
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, enabled);
                }
                PwPlayManager.getInstance().startRealPlay(deviceId, streamType);
            }
        });
    }

    /**
     * 播放流程接口
     */
    private void stopStream(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopRealPlay(deviceId);
            }
        });
    }

    public void setupStreamHandler(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // The decode type is read from saved config each time a player is created, so a
                // changed setting applies to the next player.
                int defaultDecodeType = BizSpConfig.getVideoDecodeType(PwSdk.getAppContext());
                PwPlayManager.getInstance().createPlayer(deviceId, defaultDecodeType);
            }
        });
    }

    public void setupStreamHandlers() {
        List<Integer> p = new ArrayList<>(deviceIds);
        for (int deviceId : p) {
            setupStreamHandler(deviceId);
        }
    }


    private void destroyPlayer(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(deviceId);
            }
        });
    }

    public void destroyPlayers() {
        List<Integer> p = new ArrayList<>(deviceIds);
        for (int deviceId : p) {
            destroyPlayer(deviceId);
        }
    }

    @Override
    public void showVideoCoverByChannelId(int deviceId) {

    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        super.bindDeviceToSurface(pwDevice);

        // pwDevice must be a PwDeviceNVR here, or the cast throws ClassCastException.
        List<PwDeviceGroup> groups = NVRDeviceUtil.parseNVRToGroup((PwDeviceNVR) pwDevice);
        AdapterGroupPlay adapterGroupPlay = new AdapterGroupPlay(fragment, groups, GroupType.NVR, groupDelegate);
        viewPager.setAdapter(adapterGroupPlay);
        indicator.setViewPager(viewPager);

        // Removes the earlier bind's callback so one page change triggers only one stream switch.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int pageCount = groups.size();
                LogUtil.d("PlayAreaNVR:onPageSelected() position=" + position + ",size=" + pageCount);

                if (position >= pageCount || position < 0) {
                    return;
                }

                // Unlike the group area, the page's group always comes from this list, not from a
                // live fragment.
                PwDeviceGroup group = groups.get(position);
                if (group == null) {
                    LogUtil.d("PlayAreaNVR:onPageSelected() group is null.");
                    return;
                }

                // Switching pages is what starts and stops channel streams; the group's channel
                // ids become the new playing set.
                changePlayDevices(group.getDeviceIds());
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Every bind starts on the first page without animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected View initView(Context mContext, ViewGroup viewGroup) {
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_nvr, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView(view);

        indicator = (CircleIndicator3) view.findViewById(R.id.vIndicator);
        viewPager = (ViewPager2) view.findViewById(R.id.vViewPager);
        return view;
    }

    public GroupDelegate getGroupDelegate() {
        return groupDelegate;
    }

    public void setGroupDelegate(GroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    /**
     * Reads the current state of the play workflow; changePlayDevices proceeds only when it is 1.
     */
    public int getPlayType() {
        return DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
    }

    @Override
    public void updateUIByTheme(boolean isDarkMode) {
        super.updateUIByTheme(isDarkMode);

        // Posted to run after the base theme update; only the dot style is re-initialized here,
        // and the dots are not rebuilt.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FormatLogger.log("updateUIByTheme in PlayAreaGroup, isDark: %b", isDarkMode);
                if (isDarkMode) {
                    indicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_white_stoke)
                            .width(DensityUtil.dp2px(mContext, 9))
                            .height(DensityUtil.dp2px(mContext, 9))
                            .build();
                    indicator.initialize(config);
                } else {
                    indicator.setBackgroundColor(Color.TRANSPARENT);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_gray_stoke)
                            .width(DensityUtil.dp2px(mContext, 9))
                            .height(DensityUtil.dp2px(mContext, 9))
                            .build();
                    indicator.initialize(config);
                }
            }
        });
    }

    /**
     * Makes the selected channel the audio channel and saves the flag under it, so startStream
     * brings the same audio state back when this channel restarts.
     */
    public void setVoiceEnabled(boolean enabled) {
        audioDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        audioEnabledMap.put(audioDeviceId, enabled);
        setAudioEnabled(enabled);
    }

    /**
     * Applies only to the current audioDeviceId and does not update audioEnabledMap, so a restart
     * of that channel takes the stored flag instead.
     */
    public void setAudioEnabled(boolean enabled) {
        LogUtil.i("setAudioEnabled() called with: enabled = [" + enabled + "], deviceId=" + audioDeviceId);
        PwSdk.PwModuleMedia.setAudioEnable(audioDeviceId, enabled);
    }

}
