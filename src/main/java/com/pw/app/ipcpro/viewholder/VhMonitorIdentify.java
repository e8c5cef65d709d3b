/*
 * Caches the views of a monitor page. These are a back row, a card with a device RecyclerView, a
 * single-device row with a name text, a ConstraintLayout, a SurfaceView with an IpcPlayStateView,
 * a screenshot row, a description text and the flEmpty FrameLayout. All views are found once in
 * the constructor with the generic findViewById, so the field types alone decide the expected
 * classes.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.un.componentax.widget.cardview.CardView;

public class VhMonitorIdentify {

    public static int LAYOUT_RES = R.layout.layout_page_monitor_identify;

    public LinearLayout vBack;

    /**
     * This CardView is the componentax class, not the AndroidX one, so the layout must use that
     * class under cvDevice.
     */
    public CardView cvDevice;
    public RecyclerView rvDeviceList;

    public LinearLayout llSingleDevice;
    public AppCompatTextView tvDeviceName;

    public ConstraintLayout clContainer;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public LinearLayout llScreenshot;
    public AppCompatTextView tvScreenshot;
    public TextView tvDescription;
    public FrameLayout flEmpty;

    public VhMonitorIdentify(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        cvDevice = itemView.findViewById(R.id.cvDevice);
        rvDeviceList = itemView.findViewById(R.id.rvDeviceList);
        llSingleDevice = itemView.findViewById(R.id.llSingleDevice);
        tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
        clContainer = itemView.findViewById(R.id.clContainer);
        vSurface = itemView.findViewById(R.id.vSurface);
        vPlayState = itemView.findViewById(R.id.vPlayState);
        llScreenshot = itemView.findViewById(R.id.llScreenshot);
        tvScreenshot = itemView.findViewById(R.id.tvScreenshot);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        flEmpty = itemView.findViewById(R.id.flEmpty);
    }
}
