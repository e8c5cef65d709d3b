package com.pw.app.ipcpro.widget.play;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.PwDevice;

public interface PlayStateListener {
    /**
     * 绑定设备信息
     */
    void bind(@NonNull PwDevice device);

    /**
     * 更新录像状态
     *
     * @param status 录像状态
     */
    void updateRecordState(int status);

    /**
     * 更新时间和进度
     *
     * @param timeSecond    时间
     * @param totalDuration 总时长
     * @param progress      进度
     */
    void updateTimeAndProgress(long timeSecond, long totalDuration, int progress);

    /**
     * 启动播放
     */
    void onPlayStarted();

    /**
     * 播放结束
     */
    void onPlayCompleted();

    /**
     * 播放速度改变
     * @param speed 播放速度
     */
    void onPlaySpeedChanged(float speed);

    /**
     * 播放暂停
     */
    void onPlayPaused();

    /**
     * 播放恢复
     */
    void onPlayResumed();

    /**
     * 更新声音开关状态
     */
    void onVoiceSwitchChanged(boolean pwPlayVoiceSwitch);

    /**
     * Same first-frame signal as PlayController, carrying the frame type and the channel that
     * produced it.
     */
    void onFirstVideoFrame(int frameType, int channelId);
}
