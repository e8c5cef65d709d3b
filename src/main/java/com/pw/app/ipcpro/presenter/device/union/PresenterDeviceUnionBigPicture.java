/*
 * Shows one image full size, taking its file path from the "imagePath" intent extra. Two buttons
 * return to the main entry screen, which is ActivityNoNetLogin in local mode and ActivityMain
 * otherwise. Back clears the selected device id and returns to that activity. Go-play relaunches
 * it with an "isGoPlay" extra and leaves the device id in place.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionBigPicture;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionBigPicture;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class PresenterDeviceUnionBigPicture extends PresenterAndroidBase {

    private VhDeviceUnionBigPicture vh;
    private VmDeviceUnionBigPicture vm;
    /**
     * Starts as an empty string; onInitView then sets it to the intent extra, which is null when
     * the extra is absent.
     */
    public String path = "";

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // The selected device id is cleared before leaving, so screens that read
                // DataRepoDeviceSetting no longer see this device.
                DataRepoDeviceSetting.getInstance().clearDeviceId();

                Class c;
                if (PwSdk.PwModuleSystem.isLocalMode()) {
                    c = ActivityNoNetLogin.class;
                } else {
                    c = ActivityMain.class;
                }

                ActivityNav.returnToActivity(mFragmentActivity, c);
            }
        });

        vh.vGoPlay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                Class c;
                if (PwSdk.PwModuleSystem.isLocalMode()) {
                    c = ActivityNoNetLogin.class;
                } else {
                    c = ActivityMain.class;
                }

                // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity has
                // the activities above it finished. It then receives this intent, with isGoPlay
                // set to true, through onNewIntent instead of being recreated.
                Intent it = new Intent(mFragmentActivity, c);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra("isGoPlay", true);
                mFragmentActivity.startActivity(it);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        path = mFragmentActivity.getIntent().getStringExtra("imagePath");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty path, so nothing is
        // loaded in either case.
        if (!TextUtils.isEmpty(path)) {

            ImageLoader.loadFile(
                    mFragmentActivity,
                    vh.vUnionBigPicture,
                    ImageLoadType.FULL,
                    path
            );
        }

        // The corner radius comes from the theme's small radius attribute, so the go-play button
        // follows the current theme.
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vGoPlay, radius);
    }
}
