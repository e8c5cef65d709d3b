package com.pw.sdk.android.ext.utils;

import io.rx.core.android.schedulers.MainScheduler;
import io.rx.core.flow.Flow;
import io.rx.core.disposables.Subscription;
import io.rx.core.functions.Consumer;
import io.rx.core.schedulers.Schedulers;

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
        stopTimerCountDown();
        TimeUnit tu = timeUnit == CountDownTimeUnit.Second ? TimeUnit.SECONDS : TimeUnit.MILLISECONDS;
        disposable = Flow.interval(0, 1, tu)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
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

    Subscription disposable;

    public void stopTimerCountDown() {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
