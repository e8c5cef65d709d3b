/*
 * Inflates a layout holding four direction image views and exposes the left, right, top and bottom
 * views so callers can attach their own handlers. The channel id is a caller-set value that the
 * class only stores.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.android.ext.R;

public class CameraPtzView extends RelativeLayout {

    public static final String TAG = "CameraPtzView";

    AppCompatImageView vPtzLeft;
    AppCompatImageView vPtzRight;
    AppCompatImageView vPtzBottom;
    AppCompatImageView vPtzTop;
    /**
     * Defaults to 0 and is never read inside this class.
     */
    int channelId;

    private Context mContext;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public CameraPtzView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The XML and single-context constructors all end here and inflate into this view itself.
        init(context, null);
    }

    public CameraPtzView(@NonNull Context context, ViewGroup viewGroup) {
        // The chained constructor already inflates into this view; the init below inflates the
        // layout again into viewGroup, and the fields then point at the first matching views found
        // under viewGroup.
        this(context);
        init(context, viewGroup);
    }

    private void init(Context context, ViewGroup viewGroup) {
        mContext = context;

        View rootView;
        if (viewGroup == null) {
            // With this as the root, the layout is attached and the returned view is this.
            rootView = View.inflate(context, R.layout.layout_item_camera_ptz, this);
        } else {
            rootView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_camera_ptz, viewGroup, true);
        }

        vPtzLeft = rootView.findViewById(R.id.vPtzLeft);
        vPtzRight = rootView.findViewById(R.id.vPtzRight);
        vPtzBottom = rootView.findViewById(R.id.vPtzBottom);
        vPtzTop = rootView.findViewById(R.id.vPtzTop);


    }


    public AppCompatImageView getvPtzLeft() {
        return vPtzLeft;
    }

    public AppCompatImageView getvPtzRight() {
        return vPtzRight;
    }

    public AppCompatImageView getvPtzBottom() {
        return vPtzBottom;
    }

    public AppCompatImageView getvPtzTop() {
        return vPtzTop;
    }
}
