/*
 * Reports whether Alexa support is offered: a false is_support_alexa resource returns false at
 * once; otherwise it returns true unless the market condition and the is_support_alexa_in_china
 * check both reject it.
 */
package com.pw.app.ipcpro.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.un.utila.res.ResourceUtils;

public class AlexaSupport {
    public static boolean isAlexaSupported(@NonNull Context context) {
        if (!ResourceUtils.getBoolean2(context, R.bool.is_support_alexa)) {
            return false;
        }
        if (TextUtils.equals("googleplay", "othermarket")
                && !ResourceUtils.getBoolean2(context, R.bool.is_support_alexa_in_china)) {
            return false;
        }
        return true;
    }
}
