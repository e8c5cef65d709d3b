package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of an NVR in the device list, one line each with the channel's name.
 */
public class NVRListGroupView extends LinearLayout {

    /**
     * A channel: the camera (device id) and its lens (channel), its name and the NVR it belongs to.
     */
    public static class NVRListDataBean {
        private final int deviceId;
        private final int channel;
        private final String deviceName;
        private final String nvrDesc;

        public NVRListDataBean(int deviceId, int channel, String deviceName, String nvrDesc) {
            this.deviceId = deviceId;
            this.channel = channel;
            this.deviceName = deviceName;
            this.nvrDesc = nvrDesc;
        }
    }

    private final List<NVRListDataBean> data = new ArrayList<>();

    public NVRListGroupView(Context context) {
        this(context, null);
    }

    public NVRListGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the channels, replacing those shown before.
     */
    public void setData(List<NVRListDataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (NVRListDataBean bean : data) {
            AppCompatTextView line = new AppCompatTextView(getContext());
            line.setText(bean.deviceName);
            line.setTextColor(Color.parseColor("#FF333333"));
            line.setPadding(padding, padding, padding, padding);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<NVRListDataBean> getData() {
        return data;
    }
}
