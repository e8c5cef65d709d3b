/*
 * Portrait variant of the cloud-playback control page. It reuses a display already inflated in the
 * view holder instead of creating one. Button clicks go to callbackEvent with the same action
 * codes as the normal page, and player callbacks are reflected into the holder's views. There is
 * no close button and no relaying of display events. Controller events are ignored, so the control
 * group is never toggled from here. The progress bar uses a fixed 0–1000 scale set in the
 * constructor.
 */
package com.pw.app.ipcpro.widget.play;

import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackPortrait;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class CloudPlayPortraitPage extends ViewPageCloudPlayBase {

    VhCloudPlaybackPortrait viewHolder;
    /**
     * Taken from the holder rather than built here, so its size and position come from the
     * inflated layout.
     */
    private CloudPlayNormalView playbackDisplay;

    public CloudPlayPortraitPage(@NonNull Context context,
                                 VhCloudPlaybackPortrait viewHolder) {
        this.viewHolder = viewHolder;
        this.playbackDisplay = viewHolder.vPlayerDisplay;
        viewHolder.vPlayerProgress.setMax(1000);
        initViewEvent();
    }

    /**
     * Click codes sent with null data: back 2, voice 3, play control 4, speed 5, capture 6,
     * download 7, full screen 8, replay 10.
     */
    private void initViewEvent() {
        viewHolder.vPlayerBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 2, null);
            }
        });
        viewHolder.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 3, null);
            }
        });
        viewHolder.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 4, null);
            }
        });
        viewHolder.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 5, null);
            }
        });
        viewHolder.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 6, null);
            }
        });
        viewHolder.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 7, null);
            }
        });
        viewHolder.vFuncFullScreen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 8, null);
            }
        });
        // Swallows clicks so they do not reach the player below
        viewHolder.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.vReplayLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 10, null);
            }
        });
    }

    /**
     * White tint with enabled state, or gray tint with clicks blocked, keeps the button's look and
     * behaviour in step.
     */
    private void setFuncDownloadEnabled(boolean enable) {
        ColorStateList colorList = ColorStateList.valueOf(enable ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(viewHolder.vFuncDownload, colorList);
        viewHolder.vFuncDownload.setEnabled(enable);
    }

    @Override
    public void bind(@NonNull PwDevice device) {
        device.getDeviceId();
        playbackDisplay.bindDevice(device);
    }

    @Override
    public void handleControllerEvent(int eventId) {

    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        playbackDisplay.onFirstVideoFrame(deviceId, channelId);
    }

    @Override
    public void onPlayCompleted() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        viewHolder.vPlayerFuncParent.setVisibility(View.GONE);
        viewHolder.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayPaused() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);
        // Paused shows the resume icon on the play control; resumed and started show pause.
        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void onPlayResumed() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);
        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlaySpeedChanged(float speed) {
        // These literals are exact as floats, so only speeds of exactly 0.5, 1.0 or 2.0 change the
        // icon; others keep the last one shown.
        if (speed == 0.5) {
            viewHolder.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0) {
            viewHolder.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0) {
            viewHolder.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);
        // Progress and time are reset on start so a previous clip's values do not show before the
        // first update arrives.
        viewHolder.vPlayerProgress.setProgress(0);
        playbackDisplay.showLoading();
        viewHolder.vPlayerTime.setText("");
        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onVoiceSwitchChanged(boolean isOpen) {
        if (isOpen) {
            viewHolder.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        } else {
            viewHolder.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    @Override
    public void updateRecordState(int state) {
        // State 2 disables the download button; any other value enables it.
        setFuncDownloadEnabled(state != 2);
    }

    @Override
    public void updateTimeAndProgress(long currentTime, long bufferTime, int totalTime) {
        String time = TimeFormatUtil.formatTime(currentTime);
        viewHolder.vPlayerTime.setText(time);
        // Example: bufferTime 45 of totalTime 60 gives 0.75 × 1000 = 750; bufferTime at or beyond
        // totalTime pins the bar at 1000, which also avoids dividing by a zero total.
        int progress = bufferTime < totalTime ? (int) (((double) bufferTime / totalTime) * 1000) : 1000;
        viewHolder.vPlayerProgress.setProgress(progress);
    }

}
