/*
 * Runs one countdown at a time on an RxJava interval. It calls back on the Android main thread
 * with the units left, then once with finish set.
 */
package com.pw.sdk.android.ext.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class RxCountDown {

    public interface Callback<T> {
        void onCallback(boolean finish, T remain);
    }

    public enum CountDownTimeUnit {
        Second, MilliSecond
    }

    public void startCountDown(@IntRange(from = 1) final int countDownTime, @NonNull CountDownTimeUnit timeUnit, @NonNull final Callback<Long> callback) {
        // Disposes any running countdown first, so a restart does not leave two timers calling
        // back.
        stopTimerCountDown();
        TimeUnit tu = timeUnit == CountDownTimeUnit.Second ? TimeUnit.SECONDS : TimeUnit.MILLISECONDS;
        // interval emits 0 at once, then 1, 2 and so on each unit. For countDownTime 3 the
        // callback gets 3, 2 and 1, then finish with 0: four calls over three units.
        disposable = Flowable.interval(0, 1, tu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                        if (aLong >= countDownTime) {
                            stopTimerCountDown(); //停止倒计时
                            callback.onCallback(true, 0L);
                        } else {
                            callback.onCallback(false, countDownTime - aLong);
                        }
                    }
                });
    }

    Disposable disposable;

    public void stopTimerCountDown() {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared so a later stop returns early.
        disposable = null;
    }
}
