/*
 * Ensures storage access and reports the outcome through one ICallback call. It passes TRUE with
 * code 0 when access is already present or is granted, and FALSE with code -1 and "user deny" when
 * it is refused.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.sdk.android.cb.ICallback;
import com.un.utila.storage.ExternalStorageChecker;

import java.util.List;

public class BizPermission {
    private static final String TAG = "BizPermission";

    private BizPermission() {
    }

    public static void requestScopedStoragePermission(ICallback<Boolean> callback) {
        LogUtil.d("[BizPermission]checkAndRequestStoragePermission() callback = [" + callback + "]");
        // With no callback there is nowhere to report, so no permission is requested at all.
        if (callback == null) {
            return;
        }

        // Already holding access skips the system prompt and answers synchronously.
        if (ExternalStorageChecker.hasStoragePermission()) {
            callback.onCallback(Boolean.TRUE, 0, null, null);
            return;
        }


        PermissionUtils.FullCallback c = new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> list) {
                callback.onCallback(Boolean.TRUE, 0, null, null);
            }

            @Override
            public void onDenied(@NonNull List<String> deniedList, @NonNull List<String> alwaysDeniedList) {
                callback.onCallback(Boolean.FALSE, -1, "user deny", null);
            }

        };


        // Requests the STORAGE permission group through PermissionUtils. The result reaches c only
        // after the user responds.
        PermissionUtils request = PermissionUtils.permission("STORAGE");
        request.callback(c);
        request.request();
    }

}
