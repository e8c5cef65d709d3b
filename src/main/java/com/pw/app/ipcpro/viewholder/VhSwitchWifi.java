/*
 * Binds the views of the Wi-Fi switching page from an already inflated root view. The fields fall
 * into three groups: a scanning group with a Lottie animation and text, a failure group with an
 * image, a message and a retry text, and a list group with a RecyclerView and a not-found text.
 * Callers read these public fields to switch groups and fill the list, because nothing here sets
 * visibility, adapters or listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.nexhthome.R;

public class VhSwitchWifi {
    public static int LAYOUT_RES = R.layout.layout_page_switch_wifi;
    public LinearLayout vBack;
    public LinearLayout llScanWiFi;

    public LottieAnimationView ivScan;
    public TextView tvScanWiFi;

    public LinearLayout llScanWiFiFailed;
    public ImageView ivScanFailed;
    public TextView tvScanWiFiFailed;
    public TextView tvRetry;

    public LinearLayout llWiFiList;
    public RecyclerView rvWiFiList;
    public TextView tvWiFiNotFound;
    /**
     * Each lookup is independent, so the order of the lookups does not matter. A cast throws
     * ClassCastException if the layout declares another widget type for an id, for example if
     * ivScan were a plain ImageView instead of a LottieAnimationView.
     */
    public VhSwitchWifi(View rootView) {
        vBack = (LinearLayout)
                rootView.findViewById(R.id.vBack);
        llScanWiFi = (LinearLayout)
                rootView.findViewById(R.id.llScanWiFi);

        ivScan = (LottieAnimationView)
                rootView.findViewById(R.id.ivScan);
        tvScanWiFi = (TextView)
                rootView.findViewById(R.id.tvScanWiFi);

        llScanWiFiFailed = (LinearLayout)
                rootView.findViewById(R.id.llScanWiFiFailed);
        ivScanFailed = (ImageView)
                rootView.findViewById(R.id.ivScanFailed);
        tvScanWiFiFailed = (TextView)
                rootView.findViewById(R.id.tvScanWiFiFailed);
        tvRetry = (TextView)
                rootView.findViewById(R.id.tvRetry);

        llWiFiList = (LinearLayout)
                rootView.findViewById(R.id.llWiFiList);
        rvWiFiList = (RecyclerView)
                rootView.findViewById(R.id.rvWiFiList);
        tvWiFiNotFound = (TextView)
                rootView.findViewById(R.id.tvWiFiNotFound);
    }
}
