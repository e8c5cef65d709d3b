/*
 * Drives a landscape cloud-playback screen whose widgets come from a VhCloudPlaybackLand view
 * holder. The constructor adds a CloudPlayNormalView to the player container and sizes padding and
 * the video region from the screen proportion. It then wires each button to callbackEvent with its
 * own numeric code and re-raises codes 14, 17 to 20, 22 and 23 from the display view, so listeners
 * added to this object receive both kinds. bind sets which feature buttons show for a device, the
 * PlayStateListener callbacks update visibility, icons and progress, and unbind releases the
 * display view.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackLand;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.util.TimeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DisplayUtils;

import java.util.Objects;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

/**
 * 需要实现功能: 播放，暂停，进度变化，全屏按钮。
 */
public class ViewPageCloudPlayLand extends ViewPageCloudPlayBase {
    private static final String TAG = "ViewPageCloudPlayLand";

    private final Context mContext;
    private int mDeviceId;

    private BasePlayView mViewPlaybackDisplay;

    /**
     * True when width divided by height is at least 1.8; it gates setVideoViewRegion and forces
     * the screen-type button to show.
     */
    private boolean mExtraWideScreen = false;
    /**
     * Screen height in pixels, left at 0 when display metrics are unavailable.
     */
    private int mScreenHeight = 0;
    private PwDevice mDevice;

    /**
     * Every widget this class touches is reached through this holder.
     */
    VhCloudPlaybackLand vh;

    public ViewPageCloudPlayLand(@NonNull Context context, VhCloudPlaybackLand vh) {
        this.mContext = context;
        this.vh = vh;


        // The container must exist before the display view is added to it, so a missing one fails
        // here with a NullPointerException.
        Objects.requireNonNull(vh.vPlayerContainer, "PlayerContainer must not null.");
        mViewPlaybackDisplay = this.initViewPlaybackDisplay(vh.vPlayerContainer);

        // Scaling the bar to MAX_PROGRESS lets updateTimeAndProgress write thousandths directly.
        vh.vPlayerProgress.setMax(MAX_PROGRESS);

        // initViewEvent must run after mViewPlaybackDisplay is assigned, because it registers
        // listeners on that view.
        this.initView();
        this.initViewEvent();
    }

    private void initView() {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mContext);
        // Stays 0.0 when metrics are null, so the screen is then treated as not extra-wide.
        double proportion = 0.0;
        if (dm == null) {
            LogUtil.d("[ViewPageCloudPlayLand]onInitView() dm is null.");
        } else {
            // For example, 2400 by 1080 gives about 2.22, which is extra-wide with 34 dp padding,
            // while 1920 by 1080 gives about 1.78, which keeps 8 dp.
            proportion = (double) dm.widthPixels / dm.heightPixels;
            mScreenHeight = dm.heightPixels;
        }

        int padding = 8;
        if (proportion < 1.8) {
            mExtraWideScreen = false;
        } else {
            mExtraWideScreen = true;
            padding = 34;
        }
        // The padding values above are in dp and are converted to pixels before they are applied.
        padding = DisplayUtils.dp2px(mContext, padding);
        vh.vPlayerCtrlLayer.setPadding(padding, 0, padding, 0);

        // start with the 16:9 region
        this.setVideoViewRegion(1);
    }

    private void initViewEvent() {
        // Each button sends its own event code with null data; the codes are what listeners switch
        // on.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 2, null);
            }
        });
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 3, null);
            }
        });
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 4, null);
            }
        });
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 5, null);
            }
        });

        vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 6, null);
            }
        });

        vh.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 7, null);
            }
        });

        vh.vFuncCloud.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 9, null);
            }
        });

        // The empty listener makes the completion layout clickable, so taps on it are consumed
        // rather than reaching views beneath it.
        vh.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vh.vReplayLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 10, null);
            }
        });
        vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 11, null);
            }
        });
        vh.llPip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 12, null);
            }
        });
        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ViewPageCloudPlayLand.this.callbackEvent(v, 13, null);
            }
        });

        // Display-view events are re-raised with the same code and data, so subscribers to this
        // page receive them without registering on the display view.
        this.mViewPlaybackDisplay.addViewListener(17, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(18, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(20, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(22, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(23, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
        this.mViewPlaybackDisplay.addViewListener(14, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventType, Object data) {
                ViewPageCloudPlayLand.this.callbackEvent(v, eventType, data);
            }
        });
    }


    private void setFuncDownloadEnabled(boolean enabled) {
        // White tint when enabled and gray when disabled, so the state is visible as well as
        // enforced.
        ColorStateList tintList = ColorStateList.valueOf(enabled ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(vh.vFuncDownload, tintList);
        vh.vFuncDownload.setEnabled(enabled);
    }

    @Override
    public void bind(@NonNull PwDevice device) {
        this.mDevice = device;
        this.mDeviceId = device.getDeviceId();
        this.mViewPlaybackDisplay.bindDevice(device);

        // The display-type toggle shows only for devices where isUnitGun or isSupportUnitGunBall
        // is true, and those devices also get scale type 1 in the SDK.
        if(!device.isUnitGun() && !device.isSupportUnitGunBall()){
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
        }else {
            vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
            PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
        }

        // The screen-type button shows when the screen is extra-wide or when device.isVer() is
        // true.
        if(!mExtraWideScreen && !device.isVer()){
            vh.llScreenTypeChange.setVisibility(View.GONE);
        }else {
            vh.llScreenTypeChange.setVisibility(View.VISIBLE);
        }

        // PiP shows when isUnitGun is true, or when the device supports gun-ball but not mono
        // gun-ball.
        if(!device.isUnitGun() && (!device.isSupportGunBall() || device.isSupportMonoGunBall())){
            vh.llPip.setVisibility(View.GONE);
        }else {
            vh.llPip.setVisibility(View.VISIBLE);
        }
    }

    public BasePlayView getViewDisplay() {
        return mViewPlaybackDisplay;
    }

    @Override
    public void handleControllerEvent(int eventType) {
        // 17 shows the control layer, 18 hides it with INVISIBLE so its layout space is kept, and
        // 19 toggles it; any other code is ignored.
        if (eventType == 17) {
            vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
        } else if (eventType == 18) {
            vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
        } else if (eventType == 19) {
            if (vh.vPlayerCtrlLayer.getVisibility() == View.VISIBLE) {
                vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
            } else {
                vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Protected so a subclass can supply another display view; it runs from the constructor, so an
     * override cannot rely on the subclass's own fields being initialised yet.
     */
    protected BasePlayView initViewPlaybackDisplay(FrameLayout container) {
        CloudPlayNormalView videoDisplayView = new CloudPlayNormalView(container.getContext());
        container.addView(videoDisplayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoDisplayView;
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        mViewPlaybackDisplay.onFirstVideoFrame(width, height);
    }

    @Override
    public void onPlayCompleted() {
        // On completion the replay layout replaces the function bar and the progress bar.
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        vh.vPlayerFuncParent.setVisibility(View.GONE);
        vh.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayPaused() {
        // While paused the control shows the resume icon; onPlayResumed switches it back to pause.
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void onPlayResumed() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlaySpeedChanged(float speed) {
        // Exact float matches: any speed other than 0.5, 1.0 or 2.0 leaves the icon unchanged.
        if (speed == 0.5f) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0f) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0f) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        // Each new start resets progress and the time text and shows loading on the display view.
        vh.vPlayerProgress.setProgress(0);
        mViewPlaybackDisplay.showLoading();
        vh.vPlayerTime.setText("");
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onVoiceSwitchChanged(boolean voiceOn) {
        if (voiceOn) {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        } else {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    public void setPipEnabled(boolean enabled){
        // The icon and the display view are updated together so they stay in step.
        vh.vPipIcon.setImageResource(enabled?R.drawable.vector_pip_on:R.drawable.vector_pip_off);
        this.mViewPlaybackDisplay.setPipEnabled(enabled);
    }

    public void setScaleType(int scaleType) {
        mViewPlaybackDisplay.setScaleType(scaleType);

        // Scale type 0 shows the full-screen icon and 1 the original-size icon; other values
        // change only the display view.
        if(scaleType == 0){
            vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
        }else if(scaleType == 1){
            vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
        }
    }

    public void setUnitEnabled(boolean enabled){
        // Only these four display-view types take the flag; for any other type the call does
        // nothing.
        if(mViewPlaybackDisplay instanceof UnitGunLandPlayView){
            ((UnitGunLandPlayView)mViewPlaybackDisplay).setUnitEnabled(enabled);
        }else if(mViewPlaybackDisplay instanceof UnitlessGunLandPlayView){
            ((UnitlessGunLandPlayView)mViewPlaybackDisplay).setUnitEnabled(enabled);
        }else if(mViewPlaybackDisplay instanceof UnitGunBallLandPlayView){
            ((UnitGunBallLandPlayView)mViewPlaybackDisplay).setUnitEnabled(enabled);
        }else if(mViewPlaybackDisplay instanceof UnitlessGunBallLandPlayView){
            ((UnitlessGunBallLandPlayView)mViewPlaybackDisplay).setUnitEnabled(enabled);
        }
    }

    public void setVideoViewRegion(int screenMode) {
        // On screens that are not extra-wide the container layout is never touched.
        if(!mExtraWideScreen){
            return;
        }
        ViewGroup.LayoutParams params = vh.vPlayerContainer.getLayoutParams();
        if (screenMode == 0) {
            // -1 is MATCH_PARENT, so mode 0 fills the parent in both directions.
            params.height = -1;
            params.width = -1;
        } else if (screenMode == 1) {
            params.height = mScreenHeight;
            // For example, a height of 1080 gives 1080 * 16 / 9 = 1920.0, and rounding with +0.5
            // keeps the width at 1920.
            params.width = (int) (params.height * 16 / 9D + 0.5);
        }
        vh.vPlayerContainer.setLayoutParams(params);
    }

    public void unbind() {
        this.mViewPlaybackDisplay.release();
    }

    @Override
    public void updateRecordState(int state) {
        // Record state 2 disables the download button; every other state enables it.
        setFuncDownloadEnabled(state != 2);
    }

    @Override
    public void updateTimeAndProgress(long seekTime, long playedSeconds, int totalSeconds) {
        // The absolute seek position goes in the main time label, separate from the elapsed and
        // total labels below.
        String realTime = TimeFormatUtil.formatDuration(seekTime);
        vh.vPlayerTime.setText(realTime);

        // Elapsed time is clamped to the total so the start label never exceeds the end label.
        vh.vPlayerTimeStart.setText(TimeUtil.formatDurationToMmSs(playedSeconds > totalSeconds ? totalSeconds : playedSeconds));
        vh.vPlayerTimeEnd.setText(TimeUtil.formatDurationToMmSs(totalSeconds));
        // For example, 30 of 120 seconds gives 0.25 * 1000 = 250. Elapsed time at or past the
        // total gives 1000, which also covers a total of 0 without dividing by zero.
        int progress = playedSeconds < totalSeconds ? (int) ((playedSeconds / (double) totalSeconds) * MAX_PROGRESS) : MAX_PROGRESS;
        vh.vPlayerProgress.setProgress(progress);
    }
}
