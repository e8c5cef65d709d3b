/*
 * Shows live video for the devices of a group in a four-tile split view inside a fragment.
 * initData reads the group, theme and starting device from the fragment arguments and fills one
 * ViewDataPlay per tile. onInitView then builds each tile's texture surface and overlays inside
 * the view holder's frames. Stream events from PwPlayManager and changes from the play workflow,
 * device renames, PTZ direction and alarm-zone LiveData all update the tiles, and most of these
 * paths take mLock around the shared tile array. Pausing unbinds players and drops the stream
 * listener, and resuming re-adds it and restarts live play when the play workflow is in state 1.
 */
package com.calviza.app.lib.play.presenter;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.list.ListFormatUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.R;
import com.calviza.app.lib.play.component.ActivityGroupDevices;
import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.calviza.app.lib.play.vh.VhGroupPlay;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.biz.BizGroupUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogGroupName;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utilax.livedata.ObserverCheck;
import com.un.utila.res.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PresenterGroupPlay extends PresenterAndroidBase {
    private static final String TAG = "PresenterGroupPlay";
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK = 1;
    /**
     * Fixes the number of tiles: mViewDataPlays has this many slots, and initData fills each slot
     * even when the group yields fewer items.
     */
    public static final int SPLIT_COUNT = 4;
    VhGroupPlay vh;
    VmPlay vm;

    /**
     * Retained only at source level, so the constraint on Theme values is checked by tooling and
     * is gone at runtime.
     */
    @IntDef({THEME_DEFAULT, THEME_DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    /**
     * Read from the "theme" argument; THEME_DARK always gives empty tiles the white add icon on a
     * transparent background.
     */
    private int mTheme;
    /**
     * When true, double-tapping the already selected tile does not notify the group delegate.
     */
    private boolean mFullScreen;
    /**
     * Only GroupType.COMMON_GROUP shows the add-device cover, lets a tap on an empty tile open the
     * group editor and lets checkGroupDevicesChanged reload tiles. A missing argument leaves this
     * null, which matches none of those checks.
     */
    private GroupType mGroupType;
    /**
     * Replaced by updateGroupDevices when the group is edited; initData finishes the activity when
     * it is missing.
     */
    private PwDeviceGroup mGroup;

    /**
     * Currently selected device; it decides which tile gets the selection mask, which tile shows
     * the PTZ tip and which tile can show alarm zones.
     */
    private int mDeviceId;
    /**
     * Elapsed-realtime timestamp of the last accepted toAddDevice call, used for its 1000 ms
     * debounce.
     */
    private long mLastSelectCameraElapsedTime = 0;

    /**
     * Guards iteration and replacement of tile fields between the stream listener, workflow
     * observer, split-mode observer, pause/resume and group-update paths.
     */
    private final Object mLock = new Object();
    // Whether the host fragment is currently resumed.
    private volatile boolean mLifeResumed = false;

    /**
     * Only the first two zones in a list are drawn, one each through showAlarmZone1 and
     * showAlarmZone2.
     */
    static final int maxZoneCount = 2;
    /**
     * Static, so it is shared by every presenter instance; updateAlarmZoneUi clears it on each
     * call.
     */
    static List<PwModAlarmZone> enableZones = new ArrayList<>();

    /**
     * Cached tile index for the PTZ tip; -1 means look it up again. selectDevice and
     * updateGroupDevices reset it because the matching tile can change.
     */
    private int mSelectPtzIndex = -1;
    /**
     * Built in initDataEvent and registered with PwPlayManager only from onResume or from the
     * workflow observer while resumed.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;

    /**
     * Slot i is paired with frame i and alarm-zone view i in initSplitView, in the order top
     * start, top end, bottom start, bottom end.
     */
    final private ViewDataPlay[] mViewDataPlays = new ViewDataPlay[SPLIT_COUNT];


    /**
     * Ends the host activity and returns early when the arguments or the group are missing;
     * otherwise it picks a starting device and builds the tile data.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The VmPlay instance comes from the activity's ViewModelStore, so anything else that asks
        // the same activity for VmPlay gets the same object.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        Bundle args = fragment.getArguments();
        if (args == null) {
            mFragmentActivity.finish();
            return;
        }
        mGroup = args.getParcelable("group");
        // setGroup runs before the null check below, so it can receive null just before the
        // activity finishes.
        vm.setGroup(mGroup);
        if (mGroup == null) {
            mFragmentActivity.finish();
            return;
        }

        mTheme = args.getInt("theme", THEME_DEFAULT);
        mFullScreen = args.getBoolean("fullScreen", false);

        mGroupType = (GroupType) args.getSerializable("groupType");

        // getInt returns 0 when the key is absent, which then takes the fallback below.
        mDeviceId = args.getInt("deviceId");
        DebugLogger.logFormat("PresenterGroupPlay, mDeviceId intent:%d", mDeviceId);
        // A missing or offline device is replaced by the first online device of the group, and
        // failing that by the group's first id. For a group [12, 34] with both devices offline,
        // the result is 12. get(0) throws if the group's list is empty.
        if (mDeviceId == 0 || !DeviceManager.getDataSource().isOnline(mDeviceId)) {
            mDeviceId = getFirstPlayableDevice();
            DebugLogger.logFormat("PresenterGroupPlay, mDeviceId playable:%d", mDeviceId);
            if (mDeviceId == 0) {
                mDeviceId = mGroup.getDeviceIds().get(0);
            }
        }
        DebugLogger.logFormat("PresenterGroupPlay, mDeviceId final:%d", mDeviceId);

        initData(mDeviceId, mGroup);
    }

    /**
     * Wires every LiveData observer to the given owner so they stop with its lifecycle. The stream
     * listener is only built here; registration happens on resume.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.splitModeSetEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean split) {
                LogUtil.debug("onChanged() called with: isSplit = [" + split + "]");
                // Only an explicit true rebinds; null and false are ignored.
                if (split == null || !split) {
                    return;
                }
                synchronized (mLock) {
                    // Rebinds each tile that has a player and replays the device's current stream
                    // state so the overlay matches what is already streaming.
                    for (ViewDataPlay viewData : mViewDataPlays) {
                        if (viewData.player != null) {
                            viewData.player.bindDevice(viewData.deviceId, viewData.channelId);
                            WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(viewData.deviceId);
                            if (workFlowStream != null) {
                                boolean currChannelStreamReady = workFlowStream.isChannelStreamReady(viewData.channelId);
                                viewData.onStreamStateEvent(workFlowStream.getCurrentState(), currChannelStreamReady);
                            }
                        }
                    }
                }
            }
        });

        DataRepoPlay.getInstance().observeWorkFlowPlay(owner, new ObserverCheck<WorkFlowPlay>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowPlay workFlowPlay) {
                int currState = workFlowPlay.getCurrentState();
                LogUtil.info("[Play][Group]onChangeWithCheck: change bind (" + currState + ")");
                synchronized (mLock) {
                    // Only workflow state 1 acts. The listener is added only while resumed, so a
                    // change arriving while paused does not register it.
                    if (currState == 1) {
                        if (mLifeResumed) {
                            LogUtil.info("[Play][Group]onChangeWithCheck: addStreamStateListener.");
                            addStreamStateListener();
                        }

                        for (ViewDataPlay viewData : mViewDataPlays) {
                            if (viewData.player != null) {
                                viewData.player.bindDevice(viewData.deviceId, viewData.channelId);
                            }

                            // Stream state is replayed even for tiles without a player;
                            // onStreamStateEvent hides the overlay for empty tiles.
                            WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(viewData.deviceId);
                            if (workFlowStream != null) {
                                boolean currChannelStreamReady = workFlowStream.isChannelStreamReady(viewData.channelId);
                                viewData.onStreamStateEvent(workFlowStream.getCurrentState(), currChannelStreamReady);
                            }
                        }
                    }
                }
            }
        });

        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onPlayStopBySdk(int deviceId) {
            }

            @Override
            public void onStateChanged(int deviceId, int channelId, int state) {
                // Each match is forwarded to onStreamStateEvent, which posts its view work onto
                // the overlay view rather than touching views here.
                DebugLogger.logFormat("[Stream][%s]:onStateChanged, deviceId:%d, channelId: %d, state:%d", TAG,
                        deviceId, channelId, state);
                synchronized (mLock) {
                    for (ViewDataPlay view : mViewDataPlays) {
                        if (view.deviceId == deviceId) {
                            // State 4 goes only to the tile showing that channel, with ready set
                            // to true. Any other state goes to every tile of the device with ready
                            // false. For device 7 on channels 0 and 1, state 4 on channel 1 hides
                            // only the channel-1 overlay, while any other state shows both
                            // overlays.
                            if (state == 4) {
                                if (channelId == view.channelId) {
                                    view.onStreamStateEvent(state, true);
                                }
                            } else {
                                view.onStreamStateEvent(state, false);
                            }
                        }
                    }
                }
            }
        };

        // Replaces the cached device and relabels every tile of the renamed device, including
        // several channel tiles of one device. This runs without mLock.
        DataRepoDevices.getInstance().liveDataDeviceRename.observe(owner, new ObserverCheck<PwDevice>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevice pwDevice) {
                for (ViewDataPlay viewData : mViewDataPlays) {
                    if (pwDevice.getDeviceId() == viewData.deviceId) {
                        viewData.device = pwDevice;
                        viewData.setNameText();
                    }
                }
            }
        });

        vm.liveDataDirectionPtz.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer direction) {
                // The tile index is looked up lazily; if no tile holds the selected device on vm's
                // last PTZ channel, the direction is ignored.
                if (mSelectPtzIndex == -1) {
                    mSelectPtzIndex = findSelectPtzIndex();
                    if (mSelectPtzIndex == -1) {
                        return;
                    }
                }
                ViewDataPlay mViewDataPlay = mViewDataPlays[mSelectPtzIndex];
                // Directions 135, 45, 270 and 90 show the up, down, left and right tip drawables.
                // -666 only refreshes the cached tile index and leaves the tip as it is. Any other
                // value hides the tip.
                switch (direction) {
                    case 135:
                        mViewDataPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                        mViewDataPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        mViewDataPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                        mViewDataPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        mViewDataPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                        mViewDataPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 90:
                        mViewDataPlay.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                        mViewDataPlay.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case -666:
                        mSelectPtzIndex = findSelectPtzIndex();
                        break;
                    default:
                        mViewDataPlay.vTipPtz.setVisibility(View.GONE);
                }
            }
        });

        vm.mLiveDataAlarmShow.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isShow) {
                LogUtil.info("[PresenterGroupPlay]mLiveDataAlarmShow observe = [" + isShow + "]");
                if (isShow) {
                    // The current zone list may be null, in which case updateAlarmZoneUi returns
                    // without drawing.
                    List<PwModAlarmZone> zones = vm.liveDataAlarmZones.getValue();
                    showAlarmZone(zones);
                } else {
                    hideAlarmZone();
                }
            }
        });

    }

    /**
     * Registers a lifecycle observer on the fragment that pairs stream-listener registration and
     * player binding with resume and pause.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                super.onPause();
                // Cleared before anything else so that a workflow change arriving during or after
                // pause does not re-add the listener.
                mLifeResumed = false;
                // Shows the state overlay on every occupied tile. Only a later state-4 event with
                // the tile's channel ready hides it again.
                displayPlayStateView();
                synchronized (mLock) {
                    DebugLogger.log("PresenterGroupPlay: onPause removeStreamStateListener");
                    removeStreamStateListener();
                    for (ViewDataPlay viewData : mViewDataPlays) {
                        if (viewData.player != null) {
                            // Players stay detached while paused; startPlayLive's work-thread
                            // runnable or the workflow observer binds them again.
                            viewData.player.unbindDevice(viewData.deviceId);
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                mLifeResumed = true;

                WorkFlowBase workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();

                displayPlayStateView();

                // Play restarts here only if the workflow is already in state 1; otherwise the
                // workflow observer handles state 1 when it arrives.
                int currState = workFlowPlay.getCurrentState();
                if (1 == currState) {
                    synchronized (mLock) {
                        DebugLogger.log("PresenterGroupPlay: onResume addStreamStateListener");
                        addStreamStateListener();
                    }
                    // Called outside the block because startPlayLive takes mLock itself.
                    startPlayLive();
                }
            }

            @Override
            public void onDestroy() {
                DebugLogger.log("PresenterGroupPlay: onDestroy removeStreamStateListener");
                removeStreamStateListener();
                super.onDestroy();
            }
        });
    }

    /**
     * initData must have filled mViewDataPlays first, and setDeviceSelectedState needs each tile's
     * cover view, which initSplitView creates.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        initSplitView();
        DebugLogger.logFormat("PresenterGroupPlay, mDeviceId in onInitView:%d", mDeviceId);
        setDeviceSelectedState(mDeviceId);
    }

    /**
     * Per-tile state: bound device and channel, the child views built into its frame, and its
     * player. deviceId 0 marks an empty tile. Being an inner class gives it access to the
     * presenter's activity, theme and group type.
     */
    class ViewDataPlay {
        private int deviceId;
        private int channelId;
        private TextureView surface;
        private FrameLayout vItemRoot;
        private AppCompatImageView vCover;
        private AppCompatTextView vName;
        private AppCompatImageView vTipPtz;
        private IpcPlayStateView mIpcPlayStateView;
        /**
         * Copied from GroupItemShow.getMode in initData; the value 2 makes playDeviceLive use
         * scale type 1.
         */
        private int displayMode;
        private PwDevice device;
        /**
         * Created only for occupied tiles. It is the surface's SurfaceTextureListener, so
         * replacing it also means re-registering it on the surface.
         */
        private PwSdkPlayerBind player;

        /**
         * Set by setAlarmZoneUi and read by showAlarmZone to decide whether vAlarmZone is drawn.
         */
        private boolean mSupportAlarmZone;
        /**
         * Comes from the view holder through setAlarmZoneView and is not a child of vItemRoot.
         */
        private AlarmZoneView vAlarmZone;

        /**
         * deviceId must already be set, because initSurfaceView decides from it whether a player
         * is created.
         */
        public void initView(ViewGroup parent, FrameLayout vItem) {
            vItemRoot = vItem;
            initSurfaceView();
            initLoadingView();
            initCoverView();
            initNameTextView();
            initPtzView();
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initSurfaceView() {
            surface = new TextureView(mFragmentActivity);
            // MATCH_PARENT for both width and height. Children are added in this order:
            // surface, state overlay, cover, name, PTZ tip. Views added later draw on top.
            vItemRoot.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Empty tiles get no player and an invisible surface. updateGroupDevices later creates
            // a player and makes the surface visible when the tile is filled.
            if (deviceId != 0) {
                player = new PwSdkPlayerBind();
                surface.setSurfaceTextureListener(player);
            } else {
                surface.setVisibility(View.INVISIBLE);
            }
            GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector
                    .SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (deviceId != 0) {
                        DebugLogger.logFormat("[%s]onDoubleTap, deviceId:%d, vm.getDeviceId:%d, mFullScreen:%b",
                                TAG, deviceId, vm.getDeviceId(), mFullScreen);
                        // Double-tapping the selected device notifies the group delegate unless in
                        // full screen; double-tapping another device selects it, as a single tap
                        // would.
                        if (deviceId == vm.getDeviceId()) {
                            if (!mFullScreen) {
                                // The cast assumes the host fragment is a FragmentGroupPlay and
                                // throws ClassCastException otherwise.
                                GroupDelegate groupDelegate = ((FragmentGroupPlay) mFragment).getmGroupDelegate();
                                if (groupDelegate != null) {
                                    groupDelegate.groupDeviceDoubleClicked(deviceId);
                                }
                            }
                        } else {
                            outerPresenter().onSelectedDevice(deviceId);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (deviceId != 0) {
                        outerPresenter().onSelectedDevice(deviceId);
                    } else if (mGroupType == GroupType.COMMON_GROUP) {
                        toAddDevice();
                    }
                    return true;
                }
            };
            GestureDetector detector = new GestureDetector(mFragmentActivity, simpleOnGestureListener);
            vItemRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes ACTION_DOWN, which keeps the later events of the
                    // gesture coming so GestureDetector can detect taps and double taps.
                    detector.onTouchEvent(event);
                    return true;
                }
            });
        }

        private void initLoadingView() {
            mIpcPlayStateView = new IpcPlayStateView(mFragmentActivity);
            vItemRoot.addView(mIpcPlayStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initCoverView() {
            vCover = new AppCompatImageView(mFragmentActivity);
            vCover.setScaleType(ImageView.ScaleType.CENTER);
            if (mGroupType == GroupType.COMMON_GROUP) {
                vCover.setImageResource(R.drawable.group_add_device_gray);
            }
            vItemRoot.addView(vCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initNameTextView() {
            vName = new AppCompatTextView(mFragmentActivity);
            vName.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // getDimension gives pixels as a float; the cast truncates the fraction.
            int marginTop = (int) (mFragmentActivity.getResources().getDimension(R.dimen
                    .dimen_group_split_device_name_margin_top));
            int marginHorizontal = ResourceUtils.getAttrDimensionPixelOffset(mFragmentActivity, R.attr
                    .dimen_edge_middle);
            layoutParams.setMargins(marginHorizontal, marginTop, marginHorizontal, 0);
            vItemRoot.addView(vName, layoutParams);
            // Long names stay on one line and are cut with an ellipsis at the end.
            vName.setSingleLine();
            vName.setEllipsize(TextUtils.TruncateAt.END);

            setNameText();
        }

        private void initPtzView() {
            vTipPtz = new AppCompatImageView(mFragmentActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Starts hidden with the up tip; the PTZ direction observer swaps the image and shows
            // it.
            vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
            vItemRoot.addView(vTipPtz, layoutParams);
            vTipPtz.setVisibility(View.GONE);
        }

        public void setNameText() {
            // The rename observer and playDeviceLive can call this before initView has built the
            // label.
            if (null == vName) {
                return;
            }
            String deviceName = BizDevice.getDeviceName(mFragmentActivity, device, channelId, true);
            vName.setText(deviceName);
        }

        /**
         * needRealPlay picks the small loading state or the offline state, and either way the
         * cover image is set for this tile's device and channel.
         */
        public void setLoadingText(boolean needRealPlay, boolean multiDevice) {
            if (null == mIpcPlayStateView) {
                return;
            }

            if (needRealPlay) {
                mIpcPlayStateView.setLoadingStateTiny();
            } else {
                mIpcPlayStateView.setOfflineState();
            }

            mIpcPlayStateView.setCoverImage(deviceId, channelId);
        }

        public boolean isSupportAlarmZone() {
            return mSupportAlarmZone;
        }

        public void setSupportAlarmZone(boolean supportAlarmZone) {
            mSupportAlarmZone = supportAlarmZone;
        }

        public void setAlarmZoneView(AlarmZoneView alarmZoneView) {
            vAlarmZone = alarmZoneView;
        }

        /**
         * The work is posted onto the overlay view, so it runs on the UI thread whichever thread
         * raised the event.
         */
        public void onStreamStateEvent(int state, boolean currChannelStreamReady) {
            mIpcPlayStateView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.infoFormat("[%s]onStreamStateEvent deviceId=%d, channelId: %d, state=%d, surfaceCode:%d", TAG,
                            deviceId, channelId, state, surface.hashCode());
                    // An empty tile always hides its overlay, whatever the state.
                    if (deviceId == 0) {
                        mIpcPlayStateView.setVisibility(View.GONE);
                        return;
                    }

                    // Only state 4 with this tile's channel ready rebinds the player and hides the
                    // overlay; every other combination shows it.
                    if (state == 4 && currChannelStreamReady) {
                        DebugLogger.logFormat("onFirstFrameDecoded, deviceId: %d, channelId: %d, hide playStateView", deviceId, channelId);
                        player.bindDevice(deviceId, channelId);
                        mIpcPlayStateView.setVisibility(View.GONE);
                    } else {
                        mIpcPlayStateView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Returns the enclosing presenter; the gesture callbacks use it to reach onSelectedDevice.
         */
        final PresenterGroupPlay outerPresenter() {
            return PresenterGroupPlay.this;
        }
    }

    /**
     * Ends the activity when the device is not known to the device repository. Without a group,
     * the single device fills tile 0.
     */
    private void initData(int deviceId, PwDeviceGroup group) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }

        List<Integer> devicesId;
        if (group != null) {
            devicesId = group.getDeviceIds();
        } else {
            devicesId = new ArrayList<>();
            devicesId.add(deviceId);
        }

        // Items beyond SPLIT_COUNT are dropped. With three items, tiles 0 to 2 are filled and tile
        // 3 stays empty with deviceId 0.
        List<BizGroupUtil.GroupItemShow> groupChannelList = BizGroupUtil.convertToGroupChannelList(devicesId);

        for (int i = 0; i < SPLIT_COUNT; i++) {
            // Every slot gets an object, empty or not, so the later loops over mViewDataPlays do
            // not null-check entries.
            ViewDataPlay viewDataPlay = new ViewDataPlay();
            if (i < groupChannelList.size()) {
                BizGroupUtil.GroupItemShow groupItemShow = groupChannelList.get(i);
                int deviceIdi = groupItemShow.getDeviceId();

                viewDataPlay.deviceId = deviceIdi;
                viewDataPlay.channelId = groupItemShow.getChannelId();
                viewDataPlay.displayMode = groupItemShow.getMode();
                viewDataPlay.device = DataRepoDevices.getInstance().getDevice(deviceIdi);

            }
            mViewDataPlays[i] = viewDataPlay;
        }
    }

    /**
     * Builds each tile's views inside the matching frame and gives it the matching alarm-zone
     * view; the loop stops at the shorter of the two arrays.
     */
    private void initSplitView() {
        FrameLayout[] vs = {
                vh.vItemTopStart, vh.vItemTopEnd,
                vh.vItemBottomStart, vh.vItemBottomEnd
        };
        AlarmZoneView[] mAlarmZoneViews = {
                vh.vAlarmZone1, vh.vAlarmZone2,
                vh.vAlarmZone3, vh.vAlarmZone4
        };
        int len = vs.length;
        for (int i = 0; i < mViewDataPlays.length && i < len; i++) {
            ViewDataPlay viewDataPlay = mViewDataPlays[i];
            viewDataPlay.initView(vh.vLayoutSplit, vs[i]);
            viewDataPlay.setAlarmZoneView(mAlarmZoneViews[i]);
        }
    }

    /**
     * Unknown devices are ignored without feedback, and offline devices show a toast and leave the
     * selection unchanged.
     */
    private void onSelectedDevice(int deviceId) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }

        if (!device.isOnline()) {
            ToastUtil.show(mFragmentActivity, R.string.str_camera_is_not_online);
            return;
        }

        selectDevice(deviceId);
    }

    private void toAddDevice() {
        // A call less than 1000 ms after the last accepted one is dropped. With calls at 5000,
        // 5600 and 6100 ms, the second is dropped and the third is accepted, since only accepted
        // calls move the timestamp.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - mLastSelectCameraElapsedTime < 1000) {
            DebugLogger.warn("PresenterGroupPlay:toAddDevice called in 1000ms.");
            return;
        }

        mLastSelectCameraElapsedTime = elapsedRealtime;

        // Group id 0 for the selected device leads to a name prompt and then the group editor for
        // a new group. Any other id opens the editor for the existing group with device id 0.
        int groupId = DataRepoGroup.getInstance().getGroupId(mDeviceId);
        if (groupId == 0) {
            DialogGroupName.newInstance()
                    .setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_new_group))
                    .setHint(ResourceUtils.getString2(mFragmentActivity, R.string.str_enter_group_name))
                    .setOnResult(new OnStringResult() {
                        @Override
                        public void onResult(final String result) {
                            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result, mDeviceId, "play");
                            ActivityResultListener resultListener = new ActivityResultListener() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    // The new group is found by the entered name; only if it
                                    // exists are the tiles reloaded, the delegate told and device
                                    // state 1 posted.
                                    PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(result);
                                    if (group != null) {
                                        updateGroupDevices(group.getId());
                                        if (((FragmentGroupPlay) mFragment).getmGroupDelegate() != null) {
                                            ((FragmentGroupPlay) mFragment).getmGroupDelegate().groupCreated(group);
                                        }
                                        DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                                    }
                                }
                            };
                            ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, resultListener);
                        }
                    }).show(mFragmentActivity);

        } else {
            // getGroup is assumed to return a group here, since its name is read directly.
            PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
            String groupName = group.getName();
            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, groupName, 0, "play");
            ActivityResultListener resultListener = new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // When the group is gone after editing, every occupied tile except the
                    // selected device's has its stream stopped, its player destroyed and unbound,
                    // and is then emptied.
                    if (DataRepoGroup.getInstance().getGroup(groupId) == null) {
                        for (ViewDataPlay viewDataPlay : mViewDataPlays) {
                            if (viewDataPlay.deviceId != mDeviceId && viewDataPlay.deviceId != 0) {
                                PwPlayManager.getInstance().stopRealPlay(viewDataPlay.deviceId);
                                PwPlayManager.getInstance().destroyPlayer(viewDataPlay.deviceId);
                                // Relies on every occupied tile having a player, which initData
                                // and updateGroupDevices arrange.
                                viewDataPlay.player.unbindDevice(viewDataPlay.deviceId);
                                viewDataPlay.deviceId = 0;
                                viewDataPlay.device = null;
                            }
                        }

                        // The selected device is moved onto tile 0 with a fresh player when tile 0
                        // held another device, then reselected.
                        if (mViewDataPlays[0].deviceId != mDeviceId) {
                            mViewDataPlays[0].deviceId = mDeviceId;
                            mViewDataPlays[0].device = DataRepoDevices.getInstance().getDevice(mDeviceId);
                            mViewDataPlays[0].player = new PwSdkPlayerBind();
                            mViewDataPlays[0].surface.setSurfaceTextureListener(mViewDataPlays[0].player);
                        }
                        onSelectedDevice(mDeviceId);
                        // Posts 0 where the other branch posts the group id.
                        vm.liveDataGroupChanged.postValue(0);
                    } else {
                        // The group still exists, so the tiles are reloaded from its current
                        // device list.
                        updateGroupDevices(groupId);
                        vm.liveDataGroupChanged.postValue(groupId);
                        DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                    }
                }
            };
            ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, resultListener);
        }
    }

    /**
     * Walks the group in its stored order and returns the first online id, or 0 when none is
     * online or the list is null. It reads mGroup, so initData must have set it.
     */
    private int getFirstPlayableDevice() {
        List<Integer> deviceIds = mGroup.getDeviceIds();
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                if (DeviceManager.getDataSource().isOnline(deviceId)) {
                    return deviceId;
                }
            }
        }

        return 0;
    }

    private void refreshDeviceAlarmZones() {
        // Requests zones for the device id held by vm, asynchronously; drawing happens later
        // through the alarm-show observer.
        vm.getAlarmZoneAsync(vm.getDeviceId());
    }

    /**
     * Does not check online state; onSelectedDevice and startPlayLive check it before calling. The
     * PTZ index is cleared because the matching tile may change.
     */
    private void selectDevice(int deviceId) {
        mDeviceId = deviceId;
        mSelectPtzIndex = -1;
        if (null != ((FragmentGroupPlay) mFragment).getmGroupDelegate()) {
            ((FragmentGroupPlay) mFragment).getmGroupDelegate().groupDeviceClicked(deviceId);
        }
        setDeviceSelectedState(deviceId);
        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    /**
     * Every cover is hidden first. Tiles of the selected device get the mask, empty tiles get the
     * add icon, and other tiles keep no cover. Several tiles of one device on different channels
     * all get the mask.
     */
    private void setDeviceSelectedState(int deviceId) {
        synchronized (mLock) {
            for (ViewDataPlay play : mViewDataPlays) {
                int imgRes = -1;
                DebugLogger.logFormat("PresenterGroupPlay, setDeviceSelectedState, play.deviceId:%d, deviceId:%d", play.deviceId, deviceId);
                play.vCover.setVisibility(View.GONE);
                if (play.deviceId == deviceId) {
                    play.vCover.setBackground(null);
                    DebugLogger.logFormat("PresenterGroupPlay, setDeviceSelectedState, deviceId:%d", deviceId);
                    imgRes = R.drawable.shape_device_mask;
                    play.vCover.setImageResource(imgRes);
                    play.vCover.setVisibility(View.VISIBLE);
                    continue;
                }

                if (play.deviceId == 0) {
                    int backgroundColorRes = Color.BLACK;
                    // With THEME_DARK, or with THEME_DEFAULT when vm reports the selected device
                    // as dark, the icon is white on transparent; otherwise it is gray on black.
                    if (mTheme == THEME_DARK || (vm.isDark(deviceId) && mTheme == THEME_DEFAULT)) {
                        imgRes = R.drawable.group_add_device_white;
                        backgroundColorRes = Color.TRANSPARENT;
                    } else {
                        imgRes = R.drawable.group_add_device_gray;
                    }
                    play.vCover.setBackgroundColor(backgroundColorRes);
                    play.vCover.setImageResource(imgRes);
                    play.vCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public PwDeviceGroup getmGroup() {
        return mGroup;
    }

    private void startPlayLive() {
        LogUtil.debug("startPlayLive() called.");
        // Checks whether the selection stored in DataRepoPlay is still shown on a tile and online;
        // if so only the covers are restored, otherwise the first online group device is selected.
        // If no group device is online, the selection stays as it was.
        int preSelectedDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        List<Integer> deviceIds = mGroup.getDeviceIds();
        boolean multiDevice = deviceIds.size() > 1;

        boolean hasSelected = false;

        synchronized (mLock) {
            for (ViewDataPlay viewData : mViewDataPlays) {
                int returnDeviceId = playDeviceLive(1, multiDevice, viewData);
                // playDeviceLive returns the tile's device id even for tiles it skips, so every
                // shown device counts here.
                if (preSelectedDeviceId == returnDeviceId) {
                    hasSelected = true;
                }
            }
        }

        if (!hasSelected || !DeviceManager.getDataSource().isOnline(preSelectedDeviceId)) {
            int playableDevice = getFirstPlayableDevice();
            if (playableDevice != 0) {
                mDeviceId = playableDevice;
                selectDevice(mDeviceId);
            }
        } else {
            setDeviceSelectedState(preSelectedDeviceId);
        }
        refreshDeviceAlarmZones();
        setAlarmZoneUi();
    }

    /**
     * Tiles without a player or device get their overlay hidden and are skipped. Otherwise the
     * overlay is set up and the current stream state replayed, and binding, rotation and scale are
     * queued on PwPlayManager's work thread. It returns the tile's device id.
     */
    private int playDeviceLive(int actType, boolean zoom, ViewDataPlay viewData) {
        viewData.setNameText();
        PwDevice device = viewData.device;
        PwSdkPlayerBind player = viewData.player;
        int deviceId = viewData.deviceId;
        if (player == null || device == null) {
            viewData.mIpcPlayStateView.setVisibility(View.GONE);
            return deviceId;
        }
        boolean needRealPlay = vm.isDeviceStartRealPlayEnabled(device);
        viewData.setLoadingText(needRealPlay, zoom);
        if (needRealPlay) {
            WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(deviceId);
            if (workFlowStream != null) {
                boolean currChannelStreamReady = workFlowStream.isChannelStreamReady(viewData.channelId);
                viewData.onStreamStateEvent(workFlowStream.getCurrentState(), currChannelStreamReady);
            }
        } else {
            LogUtil.info("playDeviceLive: disable play. device=" + deviceId
                    + ",online=" + device.isOnline()
                    + ", diffServer=" + device.isDifServer()
            );
            viewData.mIpcPlayStateView.setVisibility(View.VISIBLE);
        }

        if (needRealPlay) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable captures the player, device and id current when it was queued,
                    // so a later tile refill does not redirect it.
                    player.bindDevice(deviceId, viewData.channelId);
                    int rotation;
                    // Rotation is 90 when the device reports isVer or isSupportRotate, otherwise
                    // 0, and it is applied to both the player and the device's stream.
                    if (device.isVer() || device.isSupportRotate()) {
                        rotation = 90;
                    } else {
                        rotation = 0;
                    }
                    player.setRotation(rotation);
                    PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
                    // displayMode 2 sets scale type 1 on both the player and the device unit; any
                    // other mode sets 0 on the player only.
                    if (viewData.displayMode == 2) {
                        player.setScaleType(1);
                        PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
                    } else {
                        player.setScaleType(0);
                    }
                }
            };
            PwPlayManager.getInstance().runOnWorkThread(runnable);
        }

        return deviceId;
    }

    private void addStreamStateListener() {
        // Most callers hold mLock around this call; the removal in onDestroy does not.
        PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);
    }

    private void removeStreamStateListener() {
        PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
    }

    /**
     * Shows the overlay on every occupied tile until a stream event hides it again; this runs
     * without mLock.
     */
    private void displayPlayStateView() {
        for (ViewDataPlay viewData : mViewDataPlays) {
            if (viewData.deviceId != 0) {
                viewData.mIpcPlayStateView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateGroupDevices(int groupId) {
        LogUtil.debug("updateGroupDevices() called with: groupId = [" + groupId + "]");
        // An id that is no longer in the repository leaves everything unchanged. If the selected
        // device has left the group, the first member becomes selected, and get(0) throws on an
        // empty list.
        PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().getGroup(groupId);
        if (pwDeviceGroup == null) {
            return;
        }
        mGroup = pwDeviceGroup;
        vm.setGroup(pwDeviceGroup);
        List<Integer> deviceIds = mGroup.getDeviceIds();
        if (!deviceIds.contains(mDeviceId)) {
            mDeviceId = deviceIds.get(0);
        }
        // The tiles are refilled below, so the cached PTZ tile index is looked up again.
        mSelectPtzIndex = -1;

        List<BizGroupUtil.GroupItemShow> groupChannelList = BizGroupUtil.convertToGroupChannelList(deviceIds);
        int groupSize = groupChannelList.size();

        synchronized (mLock) {
            int index = 0;
            for (ViewDataPlay viewData : mViewDataPlays) {
                // Every player is unbound from its old device before the tile is refilled or
                // emptied.
                if (viewData.player != null) {
                    viewData.player.unbindDevice(viewData.deviceId);
                }
                if (index < groupSize) {
                    BizGroupUtil.GroupItemShow groupItemShow = groupChannelList.get(index);
                    viewData.deviceId = groupItemShow.getDeviceId();
                    viewData.channelId = groupItemShow.getChannelId();
                    viewData.device = DataRepoDevices.getInstance().getDevice(groupItemShow.getDeviceId());
                    // Each refilled tile gets a new player, and the surface is pointed at it and
                    // made visible.
                    viewData.player = new PwSdkPlayerBind();
                    viewData.surface.setSurfaceTextureListener(viewData.player);
                    viewData.surface.setVisibility(View.VISIBLE);
                } else {
                    viewData.deviceId = 0;
                    viewData.device = null;
                    viewData.player = null;
                }
                index++;
            }
        }
        // Runs after the tiles are rebuilt and before startPlayLive starts play on them.
        vm.changePlayDevices(deviceIds);
        startPlayLive();
    }

    /**
     * Detaches the surfaces of tiles that have a player; addTextureViews puts them back.
     */
    public void removeTextureViews() {
        for (ViewDataPlay viewData : mViewDataPlays) {
            if (viewData.player != null) {
                viewData.vItemRoot.removeView(viewData.surface);
            }
        }
    }

    public void addTextureViews() {
        DebugLogger.log("addTextureViews in PresenterGroupPlay1");
        boolean hasVideo = false;
        for (ViewDataPlay viewData : mViewDataPlays) {
            // Only detached surfaces are handled. Their overlay is shown, and a surface is
            // re-added at index 0 only when the tile has a player, so it draws beneath the
            // overlays.
            if (viewData.surface.getParent() != viewData.vItemRoot) {
                DebugLogger.log("addTextureViews in PresenterGroupPlay2");
                viewData.mIpcPlayStateView.setVisibility(View.VISIBLE);

                if (viewData.player != null) {
                    DebugLogger.log("addTextureViews in PresenterGroupPlay3");
                    viewData.vItemRoot.addView(viewData.surface, 0);
                    viewData.surface.setSurfaceTextureListener(viewData.player);
                    hasVideo = true;
                }
            }
        }
        // Play restarts only when at least one surface with a player was re-added.
        if (hasVideo) {
            startPlayLive();
        }
    }

    /**
     * Reloads the split views when the devices of the current common group differ from the displayed ones.
     */
    public void checkGroupDevicesChanged() {
        LogUtil.info("[PresenterGroupPlay]checkGroupDevicesChanged() called");
        if (null == mGroup || mGroupType != GroupType.COMMON_GROUP) {
            return;
        }

        int groupId = mGroup.getId();
        final PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().getGroup(groupId);
        if (null == pwDeviceGroup) {
            return;
        }
        final List<Integer> deviceIdsOld = pwDeviceGroup.getDeviceIds();
        if (null == deviceIdsOld) {
            return;
        }
        // A copy of the repository list, so the comparison below is made against a snapshot.
        final List<Integer> deviceIds = new ArrayList<>(deviceIdsOld);
        if (deviceIds.isEmpty()) {
            return;
        }

        boolean isDisplayDevicesChange = false;
        List<Integer> deviceIdDisplay = new ArrayList<>();
        // Builds the shown list in tile order, skipping empty tiles and repeated ids, so a device
        // shown on two channel tiles counts once.
        for (ViewDataPlay viewData : mViewDataPlays) {
            int deviceId = viewData.deviceId;
            if (deviceId != 0 && (!deviceIdDisplay.contains(deviceId))) {
                deviceIdDisplay.add(deviceId);
            }
        }

        // Size and order must both match. Repository [5, 9] against tiles [5, 5, 9, 0] gives [5,
        // 9], which is no change; repository [9, 5] counts as changed.
        if (deviceIds.size() != deviceIdDisplay.size()) {
            isDisplayDevicesChange = true;
        } else {
            for (int i = 0; i < deviceIds.size(); i++) {
                if (!Objects.equals(deviceIds.get(i), deviceIdDisplay.get(i))) {
                    isDisplayDevicesChange = true;
                }
            }
        }

        if (null != vm) {
            // vm gets the current device list even when the shown tiles need no reload.
            vm.changePlayDevices(deviceIdsOld);
        }
        LogUtil.info("[PresenterGroupPlay]checkGroupDevicesChanged() list changed=" + isDisplayDevicesChange + ",vm=" + vm);
        if (!isDisplayDevicesChange) {
            return;
        }
        LogUtil.info("[PresenterGroupPlay]checkGroupDevicesChanged: ori=" + deviceIdDisplay + ",curr=" + deviceIds);
        updateGroupDevices(groupId);
    }

    public int findSelectPtzIndex() {
        // Returns the first tile showing the selected device on vm's last PTZ channel, or -1 when
        // there is none.
        int selectChannelId = vm.getLastPtzChannelId();
        int ptzIndex = -1;
        for (int i = 0; i < mViewDataPlays.length; i++) {
            ViewDataPlay viewData = mViewDataPlays[i];
            if (mDeviceId == viewData.deviceId && selectChannelId == viewData.channelId) {
                ptzIndex = i;
                break;
            }
        }
        return ptzIndex;
    }

    public void setAlarmZoneUi() {
        for (ViewDataPlay viewData : mViewDataPlays) {
            PwDevice device = viewData.device;
            // Only tiles of the selected device with a known device can show alarm zones; all
            // other tiles are switched off.
            if (viewData.deviceId != mDeviceId || device == null) {
                viewData.setSupportAlarmZone(false);
                continue;
            }

            // Either gun-ball support flag enables zones, and only on channel 1.
            if (device.isSupportUnitGunBall() && viewData.channelId == 1) {
                viewData.setSupportAlarmZone(true);
            } else if (device.isSupportGunBall() && viewData.channelId == 1) {
                viewData.setSupportAlarmZone(true);
            } else {
                viewData.setSupportAlarmZone(false);
            }
        }
    }

    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        LogUtil.info("[PresenterGroupPlay]showAlarmZone()  alarmZones size= ["
                + ListFormatUtil.size(alarmZones) + "]");
        // Tiles without a zone view are skipped. Tiles that cannot show zones use INVISIBLE, which
        // keeps their layout space.
        for (ViewDataPlay viewData : mViewDataPlays) {
            AlarmZoneView alarmZoneView = viewData.vAlarmZone;
            if (alarmZoneView == null) continue;
            if (viewData.isSupportAlarmZone()) {
                alarmZoneView.setVisibility(View.VISIBLE);
                updateAlarmZoneUi(alarmZoneView, alarmZones);
            } else {
                alarmZoneView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides every tile's zone view without changing the alarm-zone support flags, so showAlarmZone
     * can show them again.
     */
    public void hideAlarmZone() {
        LogUtil.info("[PresenterGroupPlay]hideAlarmZone() called");
        for (ViewDataPlay viewData : mViewDataPlays) {
            if (viewData.vAlarmZone != null) {
                viewData.vAlarmZone.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateAlarmZoneUi(@NonNull AlarmZoneView alarmZoneViews, List<PwModAlarmZone> alarmZones) {
        LogUtil.info("[PresenterGroupPlay]updateAlarmZoneUi() called. alarmZones=[" + alarmZones + "]");
        // A null list leaves the view as it was.
        if (alarmZones == null) {
            return;
        }

        enableZones.clear();
        int len = alarmZones.size();
        // At most the first two zones are read, and each is drawn by its position in the list, not
        // by how many are enabled. For [disabled, enabled], only showAlarmZone2 is called and zone
        // 1 is left as it was.
        for (int i = 0; i < maxZoneCount; i++) {
            if (i >= len) {
                break;
            }
            PwModAlarmZone alarmZone = alarmZones.get(i);
            LogUtil.info(alarmZone.toString());
            if (alarmZone.isEnable()) {
                // Only enabled zones whose points pass checkPoints are converted and drawn.
                if (alarmZone.checkPoints()) {
                    enableZones.add(alarmZone);
                    PointF[] ptFs = transferPoints(alarmZoneViews, alarmZone.getPoints(),
                            alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    if (i == 0) {
                        alarmZoneViews.showAlarmZone1(ptFs);
                    } else {
                        alarmZoneViews.showAlarmZone2(ptFs);
                    }
                }
            }

            if (enableZones.size() == 0) {
                LogUtil.info("[PresenterGroupPlay]no alarm zone enabled");
            }
        }
    }

    /**
     * Maps zone points from image pixels (sWidth x sHeight) to view pixels. The toScreen branch
     * scales each axis linearly. For a 1920x1080 image in a 960x540 view, the point (960, 540)
     * becomes x0 = 960 / 1920 * 960 = 480 and y0 = 540 - (1080 - 540) / 1080 * 540 = 270. The
     * false branch runs the same mapping in reverse, from view back to image. Both reads of
     * getWidth() and getHeight() are 0 until the view has been laid out, which puts every point at
     * 0.
     */
    private static PointF[] transferPoints(@NonNull AlarmZoneView vTarget, PointF[] points,
                                           int sWidth, int sHeight, boolean toScreen) {
        // The output has one point per input point, in the same order.
        PointF[] pointFs = new PointF[points.length];
        int index = 0;

        int vWidth = vTarget.getWidth();
        int vHeight = vTarget.getHeight();
        LogUtil.info("transferPoints1 " + vWidth + " " + vHeight);
        for (PointF point : points) {
            float pointX = point.x;
            float pointY = point.y;

            float x0;
            float y0;
            if (toScreen) {
                // pointX is a float, so this divides in floating point even though sWidth and vWidth
                // are ints.
                x0 = pointX / sWidth * vWidth;
                y0 = vHeight - (sHeight - pointY) / sHeight * vHeight;
            } else {
                // Reverse mapping: in a 960x540 view over a 1920x1080 image, the view point (480,
                // 270) gives x0 = 480 / 960 * 1920 = 960 and y0 = 1080 - (540 - 270) / 540 * 1080
                // = 540.
                x0 = pointX / vWidth * sWidth;
                y0 = sHeight - (vHeight - pointY) / vHeight * sHeight;
            }
            LogUtil.info("transferPoints1 " + x0 + " " + y0);

            pointFs[index] = new PointF(x0, y0);

            index++;
        }


        return pointFs;
    }

}
