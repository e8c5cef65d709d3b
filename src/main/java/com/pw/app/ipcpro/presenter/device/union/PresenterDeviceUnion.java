/*
 * Drives an intro screen for the union feature. The back button closes the screen, and the try
 * button opens the union images activity. After init, a bundled demo panorama is loaded full size
 * into the picture view.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.view.View;

import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionImages;
import com.pw.app.ipcpro.viewholder.VhDeviceUnion;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnion;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;

public class PresenterDeviceUnion extends PresenterAndroidBase {
    /**
     * This is the resource path passed to ImageLoader.loadResource for the demo picture.
     */
    final private static String PTZ_PIC = "/ptz_pano_demo.jpg";

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vTry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityDeviceUnionImages.class);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The load runs in onAfterInit, once the view holder's views are available.
        ImageLoader.loadResource(mFragmentActivity, vh.vUnionPicture, ImageLoadType.FULL, PTZ_PIC);
    }

    VhDeviceUnion vh;
    VmDeviceUnion vm;

}
