/*
 * Handles the voice-assistant help screen: back finishes the activity, and each of three entries
 * opens ActivityWebManual with its own "fileType" extra ("echo", "google" or "tmall"), the only
 * difference between the three handlers.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.content.Intent;
import android.view.View;

import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.viewholder.VhAppSettingVoiceAccess;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.click.ClickWrapper;
import com.un.utila.click.ThrottleClickListener;

public class PresenterAppSettingVoiceAccess extends PresenterAndroidBase {
    VhAppSettingVoiceAccess vh;

    @Override
    public void initViewEvent() {
        // 退出
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Each entry starts ActivityWebManual without finishing this activity, so backing out of
        // the manual returns to this list.
        vh.vAmazon.setOnClickListener(new ClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "echo");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vGoogle.setOnClickListener(new ClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "google");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vTmall.setOnClickListener(new ClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "tmall");
                mFragmentActivity.startActivity(intent);
            }
        }));
    }
}
