/*
 * Fetches the current FCM token asynchronously and sends it to the server through the SDK. On
 * failure, the Firebase completion callback logs the exception and stops. On success, the token
 * goes to a global background task, which calls setPushToken only after waitForInit returns true.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class PushTokenUploader
{
    public static void init()
    {
    }

    /**
     * The context argument is never read, so callers such as FcmService pass null.
     */
    public static void uploadPushToken(Context context)
    {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>()
        {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task)
            {
                if (!task.isSuccessful())
                {
                    LogUtil.error("[Push]FirebaseInstanceId getInstanceId failed:", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                LogUtil.info("[Push]fcm push token=%s", token);
                // The upload runs as a named task on a global executor rather than inside the
                // completion callback.
                ThreadExeUtil.execGlobal("SetPushToken", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // If waitForInit returns false, the token is not sent and no result is
                        // logged.
                        if (PwSdk.PwModuleSystem.waitForInit())
                        {
                            // 2 is the push type code used for FCM
                            LogUtil.info("[Push]set push token to server result=%s", PwSdk.PwModuleUser.setPushToken(2, token) ? "suc" : "fail");
                        }
                    }
                });
            }
        });
    }

}
