/*
 * Recycler view holder exposing the left, top, right and bottom direction images of a pan-tilt
 * control.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

/**
 * VhItemCameraPtz 相机上下左右选择手势控制
 */
public class VhItemCameraPtz extends BaseViewHolder {

    public AppCompatImageView vPtzLeft;
    public AppCompatImageView vPtzTop;
    public AppCompatImageView vPtzRight;
    public AppCompatImageView vPtzBottom;

    /**
     * The base holder receives the item view first, and the four images are then looked up within
     * it.
     */
    public VhItemCameraPtz(View view) {
        super(view);
        vPtzLeft = view.findViewById(R.id.vPtzLeft);
        vPtzTop = view.findViewById(R.id.vPtzTop);
        vPtzRight = view.findViewById(R.id.vPtzRight);
        vPtzBottom = view.findViewById(R.id.vPtzBottom);
    }
}
