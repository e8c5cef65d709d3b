/*
 * Backs the About screen. onInitView shows the version label and the contact line. initViewEvent
 * wires the back button, a long-press on the app name that opens feedback with a flag set, and two
 * links that open the web manual with different fileType values. Nothing is observed in
 * initDataEvent.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbout;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.util.AppUtils;
import com.un.utila.click.ThrottleClickWrapper;
import com.un.utila.click.ThrottleClickListener;

public class PresenterAppSettingAbout extends PresenterAndroidBase {
    VhAppSettingAbout vh;
    @Override
    public void initViewEvent() {
        // The throttled listener keeps rapid repeated taps from finishing the activity more than
        // once.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vAppName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Sets the PresenterFeedback.key extra to true, so the feedback screen can tell
                // this entry apart from its normal entry.
                Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                intent.putExtra(PresenterFeedback.key, true);
                mFragmentActivity.startActivity(intent);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        vh.vAgreement.setOnClickListener(new ThrottleClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                // ActivityWebManual picks the document from the fileType extra; "provision" and
                // "pravicy" are passed as they stand.
                intent.putExtra("fileType", "provision");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vPrivacy.setOnClickListener(new ThrottleClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "pravicy");
                mFragmentActivity.startActivity(intent);
            }
        }));

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Builds the label as "v" + version name + "(" + version code + ")", for example
        // "v1.2(34)", and fills it into the str_current_version resource.
        vh.vAppName.setText(String.format(mFragmentActivity.getString(R.string.str_current_version), "v"+ AppUtils.getAppVersion(mFragmentActivity) + "(" + AppUtils.getVersionCode(mFragmentActivity) + ")"));
        vh.vContactUsEmail.setText("Email:support@brand.example");
    }
}
