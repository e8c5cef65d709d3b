/*
 * Counts down the wait for the sign-up verification code from one shared instance and publishes
 * the whole seconds left through liveDataCount. The duration is read once when the instance is
 * built, so every start and stop reuses the same CountDownTimer until clearInstance drops the
 * instance and the next getInstance reads the config again.
 */
package com.pw.sdk.android.ext.model.datarepo;

import android.os.CountDownTimer;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoSignUpTimer {
    public LiveDataSetDirect<Integer> liveDataCount = new LiveDataSetDirect<>();
    private CountDownTimer timer = null;
    private int startCount = 60;

    private static volatile DataRepoSignUpTimer sInstance = null;
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoSignUpTimer getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSignUpTimer();
                }
            }
        }
        return sInstance;
    }

    private DataRepoSignUpTimer() {
        int duration = GlobalBuildConfig.signup_verify_code_duration;
        // A zero or negative configured value falls back to 60, so 0 gives a 60000 ms timer and
        // startCount 60.
        if (duration <= 0) {
            duration = 60;
        }
        startCount = duration;
        timer = new CountDownTimer(duration * 1000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 2700 ms left this posts 2; at 500 ms
                // intervals most seconds are posted about twice.
                liveDataCount.postValue((int)(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                liveDataCount.postValue(0);
            }
        };
    }

    public void start() {
        // The full count is posted first because the first tick already reports slightly less than
        // the duration, which truncates to one below it, for example 59 for 60.
        liveDataCount.postValue(startCount);
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }

}
