/*
 * Runs the add-device page of the 4G bind flow. On view setup it builds a multi-line instruction
 * text in which the str_or word is colored red by changeText. On a next click it reads the QR info
 * held in the shared VmBind and chooses between the in-net 4G bind and the plain 4G bind. The
 * chosen state is posted to workFlowBind for PresenterBind to show.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindAddDevice;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.core.model.PwModQrInfo;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.LiveDataSetDirect;

public class PresenterBindAddDevice extends PresenterAndroidBase {
    VmBind vm;
    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
    }

    VhBindAddDevice vh;
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();

    /**
     * Colors str in consecutive segments. colors[i] covers the text from indexArr[i-1] to
     * indexArr[i], the first segment starts at 0, and the last runs to the end of the text.
     * Example: for a 50-char string, indexArr {30,32} and three colors give [0,30) black, [30,32)
     * red and [32,50) black. colors.length must be indexArr.length + 1, and the indices must be
     * ascending and within the string. With a single color, only the first branch runs, and it
     * covers [0, indexArr[0]).
     */
    public SpannableString changeText(Context context, String str, int[] indexArr, int[] colors) {
        SpannableString spannableString = new SpannableString(str); // 设置文字内容
        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), 0, indexArr[0], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (i == colors.length - 1) {
                // The last span is INCLUSIVE_INCLUSIVE, so text inserted at the end later also
                // takes the last color.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), indexArr[i - 1], spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), indexArr[i - 1], indexArr[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public void initData(Fragment fragment) {
        // Reading from the activity scope gives access to the QR info stored by earlier bind
        // pages.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 1 returns to the QR-code page.
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //4G设备已入网时走入网绑定流程
                PwModQrInfo qrInfo = vm.getQrInfo();
                // Only a value of exactly 1 selects state 54, the in-net 4G bind. A null qrInfo or
                // any other value falls back to state 43.
                if (qrInfo != null && qrInfo.getUlBe4GInNet() == 1){
                    vm.workFlowBind.postValue(new WorkFlowBind(54));
                }else {
                    vm.workFlowBind.postValue(new WorkFlowBind(43));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        {
            // The theme-based radius is applied before the instruction text is set.
            int defRadius = ResourceUtils.getAttrDimension(mFragmentActivity,R.attr.dimen_radius_small);
            ViewRadius.setRadius(vh.vNext,defRadius);
        }

        // The text has three lines. The middle line joins str_wait_a_moment, str_or and
        // str_sound_camera_is_ready with single spaces, and these separators must match the offset
        // used in the search below.
        String strHalfAddDevice = mFragmentActivity.getString(R.string.str_confirm_power_on)
                + "\n"
                + mFragmentActivity.getString(R.string.str_wait_a_moment)
                + " "
                + mFragmentActivity.getString(R.string.str_or)
                + " "
                + mFragmentActivity.getString(R.string.str_sound_camera_is_ready)
                + "\n"
                + mFragmentActivity.getString(R.string.str_click_next_to_bind_4g_device);

        // Fetched separately so that its length marks the end of the red span.
        String strOr = mFragmentActivity.getString(R.string.str_or);

        int[] colors = {R.color.color_primary_black, R.color.color_red, R.color.color_primary_black};
        // Boundaries around the str_or word placed after str_wait_a_moment, so only that word is red.
        // For example, if it starts at 30 and is 2 chars long, indexArr is {30, 32}. If the same
        // text appears earlier in the string, that earlier spot is skipped.
        int orStart = strHalfAddDevice.indexOf(strOr, (mFragmentActivity.getString(R.string.str_confirm_power_on) + "\n" + mFragmentActivity.getString(R.string.str_wait_a_moment) + " ").length());
        int[] indexArr = {orStart, orStart + strOr.length()};
        vh.tv2.setText(changeText(mFragmentActivity, strHalfAddDevice, indexArr, colors));


    }
}
