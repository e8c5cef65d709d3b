/*
 * Holds four flags for TF-card playback: card availability, cloud support, cloud availability and
 * whether recordings exist. Whenever any one changes, the full set is pushed to the subclass's
 * updateViewState, so a subclass always redraws from complete state. bindDevice derives cloud
 * support from the device, which triggers a first refresh. notifyCloudSubscribe lets subclasses
 * raise event 15.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.sdk.core.model.PwDevice;

import com.pw.sqlite.util.LogUtil;

public abstract class TfPlayBasePage extends BasePlayFrameLayout {

    /**
     * Starting values are: cloud unavailable, cloud supported, recordings present, card
     * unavailable.
     */
    private boolean cloudAvailable = false;
    /**
     * 是否支持云存储
     */
    private boolean cloudSupported = true;

    private PwDevice device;

    /**
     * 是否有录像数据
     */
    private boolean playbackExisted = true;
    private boolean tfAvailable = false;

    public TfPlayBasePage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // The device is stored first, then setCloudSupported refreshes the view, so subclass views
        // must already exist when bindDevice runs.
        this.device = device;
        setCloudSupported(TrafficTipsChecker.shouldShowTrafficTips(context, device));
    }

    protected void notifyCloudSubscribe() {
        // Event 15 is raised with this page as the source view and no data.
        callbackEvent(this, 15, null);
    }

    public PwDevice getDevice() {
        return device;
    }

    public void setCloudAvailable(boolean available) {
        this.cloudAvailable = available;
        updateViewState(tfAvailable, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setCloudSupported(boolean supported) {
        this.cloudSupported = supported;
        updateViewState(tfAvailable, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setPlaybackExisted(boolean existed) {
        LogUtil.debug("[ViewTfPlayBase]updatePlaybackExisted() called with: existed = [" + existed + "]");
        this.playbackExisted = existed;
        updateViewState(tfAvailable, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setTfAvailable(boolean TfAvailable) {
        LogUtil.debug("[ViewTfPlayBase]updateCardAvailableView() called with: available = [" + TfAvailable + "]");
        this.tfAvailable = TfAvailable;
        updateViewState(tfAvailable, cloudSupported, cloudAvailable, playbackExisted);
    }

    /**
     * 更新ViewState界面状态
     */
    protected abstract void updateViewState(boolean tfAvailable,
                                            boolean cloudSupported, boolean cloudAvailable,
                                            boolean playbackExisted);
}
