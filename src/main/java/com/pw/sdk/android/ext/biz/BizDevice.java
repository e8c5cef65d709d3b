/*
 * Static helpers that turn device data into display text. getDeviceName builds a device label: it
 * uses the mac when there is no name, and it can add a pan or wide camera suffix.
 * convertVcmValue2Text turns a vcm level into a string, and toSurfaceZoomText turns a float into a
 * zoom factor.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.res.ResourceUtils;

import java.util.Locale;

public class BizDevice {

    private static final String TAG = "BizDevice";

    /**
     * The private constructor keeps this class static-only.
     */
    private BizDevice() {
    }

    /**
     * 云台和广角摄像头名字需要加标记
     */
    public static String getDeviceName(Context context, PwDevice pwDevice, int cameraType,
                                       boolean isSuperTitle) {
        // A null device gives an empty string instead of throwing.
        if (pwDevice == null) {
            LogUtil.log("BizDevice:getDeviceName() device is null.");
            return "";
        }
        String name = pwDevice.getDeviceName();
        //如果没名字，则替换为mac
        if (TextUtils.isEmpty(name)) {
            String mac = pwDevice.getMac();

            LogUtil.logFormat("%s:getDeviceName() id=%d,name=%s,mac=%s",
                    TAG,pwDevice.getDeviceId(), name, mac);
            name = mac;
        }

        // The suffix is added only for super titles of devices that support gun-ball but not mono
        // gun-ball. Without a context the resources can't be read, so the plain name is returned.
        if (isSuperTitle) {
            if (pwDevice.isSupportGunBall() && !pwDevice.isSupportMonoGunBall()) {
                if (context == null) {
                    return name;
                }
                // Type 0 appends the pan label, and types 1 and 2 append the wide label. Any other
                // type leaves the name as it is. For example, name "Door" with type 2 becomes
                // "Door(<wide string>)".
                switch (cameraType) {
                    case 0:
                        String p = ResourceUtils.getString2(context, com.pw.resmodule.R.string.str_pan_camera);
                        name = String.format(Locale.getDefault(), "%s(%s)", name, p);
                        break;
                    case 1:
                    case 2:
                        //广角
                        String a = ResourceUtils.getString2(context, com.pw.resmodule.R.string.str_wide_camera);
                        name = String.format(Locale.getDefault(), "%s(%s)", name, a);
                        break;
                    default:
                        break;
                }
            }
        }

        return name;
    }

    /**
     * Only values 1 to 3 map to the high string. Every other value, or a null context, gives "".
     */
    public static String convertVcmValue2Text(Context context, int vcmValue) {
        int stringResId = 0;

        switch (vcmValue) {
            case 1:
            case 2:
            case 3:
                stringResId = R.string.str_high;
                break;
            default:
                break;
        }
        return ((stringResId == 0 || context == null) ? "" : context.getString(stringResId));
    }

    /**
     * The default locale sets the decimal separator. 2f gives "2.0x", and 1.5f may give "1,5x" in
     * a locale that uses a comma.
     */
    public static String toSurfaceZoomText(float surfaceZoom) {
        return String.format(Locale.getDefault(),"%.1fx",surfaceZoom);
    }
}
