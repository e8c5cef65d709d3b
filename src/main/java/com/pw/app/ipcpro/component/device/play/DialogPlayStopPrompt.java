/*
 * Shows a centered, 270 dp-wide prompt asking whether to keep playing, with a ten-second countdown
 * shown on its continue button. A CountDownTimer feeds whole seconds into a LiveData, and an
 * observer registered in onCreate writes them into the button text. When the timer runs out, the
 * dialog closes and the timeout listener fires. Confirm or quit instead close the dialog, cancel
 * the timer, and call their own listener. The caller sets the listeners through the chained
 * setters before showing the dialog.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPlayStopPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.pw.sqlite.util.LogUtil;

public class DialogPlayStopPrompt extends DialogFragmentPrompt {
    private static final String TAG = "DialogPlayStopPrompt";

    public static DialogPlayStopPrompt getInstance() {
        return new DialogPlayStopPrompt();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen metrics are set up before the window setting below converts 270 dp to pixels.
        DisplayUtils.initScreen(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DisplayUtils.dp2px(mFragmentActivity, 270.0F);
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });

        // Observed with the fragment as lifecycle owner; the observer uses vh, which is only
        // assigned in onViewCreated.
        liveDataCountDown.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // The string resource takes the remaining seconds as its format argument.
                String content = String.format(ResourceUtils.getString2(mFragmentActivity, R.string.str_continue_play_over_time), aLong);
                vh.vContinue.setText(content);
            }
        });

    }


    /**
     * Carries the whole seconds left from the timer thread callbacks to the observer that updates
     * the continue button.
     */
    private LiveDataSetDirect<Long> liveDataCountDown = new LiveDataSetDirect<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewRadius.setRadius(view, ResourceUtils.getAttrDimension(view.getContext(), R.attr.dimen_radius_middle));

        vh = new VhDialogPlayStopPrompt(view);

        // Counts down 10000 ms in 1000 ms ticks and starts as soon as the view exists.
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 before dividing rounds to the nearest second: 9998 ms shows 10, and
                // 4499 ms shows 4.
                liveDataCountDown.postValue((millisUntilFinished + 500) / 1000);
            }

            @Override
            public void onFinish() {
                close();
                // The listener is cleared after it fires, so a timeout reaches the caller at most
                // once for each time it is set.
                if (eventTimeout != null) {
                    eventTimeout.onTimeout();
                    eventTimeout = null;
                }
            }
        }.start();

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                // The timer is cancelled so its onFinish cannot later close the dialog again or
                // report a timeout after the user has already chosen.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                // Like the timeout listener, the confirm listener is cleared after one call.
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        vh.vQuit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.i("[DialogPlayStopPrompt]onThrottleClick() vQuit");
                close();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                // Unlike the confirm and timeout listeners, the quit listener is kept after it is
                // called.
                if (mQuitListener != null) mQuitListener.onClick(v);
            }
        });
    }

    protected VhDialogPlayStopPrompt vh;



    public interface OnTimeoutListener {
        void onTimeout();
    }

    public DialogPlayStopPrompt setOnTimeoutEvent(OnTimeoutListener eventTimeout) {
        this.eventTimeout = eventTimeout;
        return this;
    }

    public DialogPlayStopPrompt setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    private View.OnClickListener mQuitListener;
    public DialogPlayStopPrompt setQuitListener(View.OnClickListener quitListener) {
        this.mQuitListener = quitListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_play_stop_prompt;
    }


    /**
     * Set in onViewCreated, then cancelled and cleared by confirm or quit.
     */
    private CountDownTimer mTimer;
    private View.OnClickListener eventConfirm;
    private OnTimeoutListener eventTimeout;
}
