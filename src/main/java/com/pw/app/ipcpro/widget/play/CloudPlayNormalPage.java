/*
 * Drives the normal cloud-playback control page. It builds a 16:9 playback display inside the
 * holder's parent layout and wires the control buttons, plus five display events, into
 * callbackEvent with fixed action codes. It also mirrors player callbacks (started, paused,
 * resumed, completed, speed, voice, record state, time) into the holder's views. The display must
 * exist before initViewEvent runs, so the constructor creates it first and stops if it is null.
 * bind hands the device to the display and unbind releases it. The progress bar works on a fixed
 * 0–1000 scale set once in the constructor.
 */
package com.pw.app.ipcpro.widget.play;

import common.util.core.time.TimeFormatUtil;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ImageViewCompat;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackNormal;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

import java.util.Objects;

public class CloudPlayNormalPage extends ViewPageCloudPlayBase {

    private static final String TAG = "ViewPageCloudPlayNormal";
    /**
     * View holder supplying every widget this page touches; playback state is reflected into these
     * views rather than kept in fields.
     */
    VhCloudPlaybackNormal vh;
    private final Context mContext;
    private int mDeviceId;
    private PwDevice mDevice;
    /**
     * Display built by initDisplayView; it receives the device, first-frame and loading calls, and
     * is released in unbind.
     */
    private BasePlayView mViewPlaybackDisplay;

    public CloudPlayNormalPage(@NonNull Context context, VhCloudPlaybackNormal VH) {
        mContext = context;
        vh = VH;
        // The display is created before listeners are wired because initViewEvent registers
        // callbacks on it; requireNonNull stops construction if initDisplayView returns null.
        mViewPlaybackDisplay = initDisplayView(vh.vPlayerDisplayParent);
        Objects.requireNonNull(mViewPlaybackDisplay, "ViewPlaybackDisplay not create.");
        // Progress is expressed in thousandths of the total, so updateTimeAndProgress can map any
        // duration onto this range.
        vh.vPlayerProgress.setMax(1000);
        initViewEvent();
    }

    /**
     * Each button forwards its click to callbackEvent with a fixed action code and null data:
     * close 1, back 2, voice 3, play control 4, speed 5, capture 6, download 7, full screen 8,
     * replay 10.
     */
    private void initViewEvent() {
        vh.vPlayerBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 2, null);
            }
        });
        vh.vPlayerClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 1, null);
            }
        });
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 3, null);
            }
        });
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 4, null);
            }
        });
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 5, null);
            }
        });
        vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 6, null);
            }
        });
        vh.vFuncDownload.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 7, null);
            }
        });
        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 8, null);
            }
        });
        // Swallows clicks so they do not reach the player below
        vh.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vh.vReplayLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 10, null);
            }
        });
        // Events 17, 18, 19, 20 and 14 raised by the display are relayed with the view, action and
        // data it supplied, so listeners of this page receive them as if raised here.
        mViewPlaybackDisplay.addViewListener(17,
                new ViewCallback() {
                    @Override
                    public void onCallback(View view, int action, Object data) {
                        callbackEvent(view, action, data);
                    }
                });
        mViewPlaybackDisplay.addViewListener(18,
                new ViewCallback() {
                    @Override
                    public void onCallback(View view, int action, Object data) {
                        callbackEvent(view, action, data);
                    }
                });
        mViewPlaybackDisplay.addViewListener(19,
                new ViewCallback() {
                    @Override
                    public void onCallback(View view, int action, Object data) {
                        callbackEvent(view, action, data);
                    }
                });
        mViewPlaybackDisplay.addViewListener(20,
                new ViewCallback() {
                    @Override
                    public void onCallback(View view, int action, Object data) {
                        callbackEvent(view, action, data);
                    }
                });
        mViewPlaybackDisplay.addViewListener(14,
                new ViewCallback() {
                    @Override
                    public void onCallback(View view, int action, Object data) {
                        callbackEvent(view, action, data);
                    }
                });
    }

    /**
     * The gray tint marks the download button as unavailable and setEnabled(false) stops it taking
     * clicks; white and true restore both.
     */
    private void setFuncDownloadEnabled(boolean enable) {
        ColorStateList colorList = ColorStateList.valueOf(enable ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(vh.vFuncDownload, colorList);
        vh.vFuncDownload.setEnabled(enable);
    }

    @Override
    public void bind(@NonNull PwDevice device) {
        mDevice = device;
        mDeviceId = mDevice.getDeviceId();
        mViewPlaybackDisplay.bindDevice(mDevice);
    }

    @Override
    public void handleControllerEvent(int eventId) {
        if (eventId == 17) {
            vh.vGroup.setVisibility(View.VISIBLE);
        } else if (eventId == 18) {
            vh.vGroup.setVisibility(View.INVISIBLE);
        } else if (eventId == 19) {
            if (vh.vGroup.getVisibility() == View.VISIBLE) {
                vh.vGroup.setVisibility(View.INVISIBLE);
            } else {
                vh.vGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from the constructor, so an override runs before any subclass field initializers.
     * Both sizes are MATCH_CONSTRAINT with start, end and top pinned to the parent, and the ratio
     * "h,16:9" derives height from width: a 1600 px wide parent gives a 900 px tall display.
     */
    protected BasePlayView initDisplayView(@NonNull ConstraintLayout group) {
        CloudPlayNormalView displayView
                = new CloudPlayNormalView(group.getContext());
        ConstraintLayout.LayoutParams layoutParam
                = new ConstraintLayout.LayoutParams(ConstraintSet.MATCH_CONSTRAINT,
                ConstraintSet.MATCH_CONSTRAINT);
        // A generated id gives the new child an identity that ConstraintLayout can resolve when
        // applying its constraints.
        displayView.setId(View.generateViewId());
        layoutParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParam.dimensionRatio = "h,16:9";
        displayView.setLayoutParams(layoutParam);
        group.addView(displayView);
        return displayView;
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        LogUtil.debug("[" + TAG + "]onFirstVideoFrame() called with: deviceId = ["
                + deviceId + "], channelId = [" + channelId + "]");
        mViewPlaybackDisplay.onFirstVideoFrame(deviceId, channelId);
    }

    @Override
    public void onPlayCompleted() {
        // The completion layout replaces the function bar and progress; progress goes INVISIBLE
        // rather than GONE so its space is kept.
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        vh.vPlayerFuncParent.setVisibility(View.GONE);
        vh.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayPaused() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        // While paused the play control shows the resume icon; the resumed and started states
        // switch it back to pause.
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
        // A float holding 0.5, 1.0 or 2.0 is exact in binary, so these equality tests match those
        // speeds; any other speed leaves the previous icon in place.
        if (speed == 0.5) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0) {
            vh.vFuncIconSpeed.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        // Starting resets progress to 0 and clears the time label, so values from an earlier clip
        // do not linger until the first time update.
        vh.vPlayerProgress.setProgress(0);
        mViewPlaybackDisplay.showLoading();
        vh.vPlayerTime.setText("");
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onVoiceSwitchChanged(boolean isOpen) {
        if (isOpen) {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        } else {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    public void unbind() {
        mViewPlaybackDisplay.release();
    }

    @Override
    public void updateRecordState(int state) {
        // Record state 2 disables and grays the download button; every other state enables it.
        setFuncDownloadEnabled(state != 2);
    }

    @Override
    public void updateTimeAndProgress(long currentTime, long bufferTime, int totalTime) {
        String time = TimeFormatUtil.formatTime(currentTime);
        vh.vPlayerTime.setText(time);
        // Progress is the buffered share of the total in thousandths: bufferTime 30 of totalTime
        // 120 gives 0.25 × 1000 = 250. Once bufferTime reaches totalTime the bar is full at 1000,
        // which also covers totalTime 0 with non-negative bufferTime, so no division by zero
        // happens. The double cast keeps the fraction from truncating to 0.
        int progress = bufferTime < totalTime ? (int) (((double) bufferTime / totalTime) * 1000) : 1000;
        vh.vPlayerProgress.setProgress(progress);
    }
}
