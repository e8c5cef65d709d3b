package com.pw.sdk.android.stream;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

/**
 * The native stream handler of one device: set up before its stream plays, released after.
 */
public class PwStreamHandler {

    private final int mDeviceId;

    public PwStreamHandler(int deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * @param decodeType 0 decodes video with MediaCodec, any other value with FFmpeg
     * @param lensType   the lens type to use, or a negative value for the device's own
     */
    public void setupHandler(int decodeType, int lensType) {
        ParamStreamSetup setup = decodeType == 0
                ? new ParamStreamSetup.BuilderMediaCodec(mDeviceId).build()
                : new ParamStreamSetup.BuilderFFmpeg(mDeviceId).build();
        setup.setLensType(lensType);
        PwSdk.PwModuleMedia.setupStreamHandler(setup);
    }

    public void releaseHandler() {
        PwSdk.PwModuleMedia.releaseStreamHandler(mDeviceId);
    }
}
