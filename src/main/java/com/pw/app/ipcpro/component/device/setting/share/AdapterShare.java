/*
 * Binds one row per account that a device is shared with: the display name, permission icons and
 * remaining share time. For each row, convert looks up the matching PwModShareParamInfo in
 * liveDataSetShareParamInfo by sharee id and stores it in the paramInfo field. setParamInfoView
 * then reads that field, so it relies on convert having just set it. Tapping a row opens
 * ActivityShareSetting with the sharee id and name.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhItemSharedAccount;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.act.ActivityBase;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class AdapterShare extends BaseQuickAdapter<PwModShareDeviceInfo, VhItemSharedAccount> {
    /**
     * Holds the current row's parameters; it is overwritten on every convert call, so it is valid
     * only during one bind.
     */
    PwModShareParamInfo paramInfo;

    public AdapterShare(@Nullable List<PwModShareDeviceInfo> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull VhItemSharedAccount holder, PwModShareDeviceInfo item) {

        // Account names may carry the app type prefix wrapped in '#' marks; the prefix is stripped
        // for display below.
        String prePraty = "#" + PwMetaConfig.AppTypePrefix + "#";
        DataRepoDeviceSetting.getInstance().getDeviceId();
        String shareName = item.getmShareeName();
        int shareUserId = item.getmShareeID();

        // Reset first so that a row without a match does not show the previous row's parameters.
        paramInfo = null;
        List<PwModShareParamInfo> paramInfos = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
        if (ObjectUtil.isNotNull(paramInfos)) {
            // The whole list is scanned and the last entry with a matching sharee id wins; null
            // entries are skipped.
            for (PwModShareParamInfo paramInfo1 : paramInfos) {
                if (paramInfo1 != null && paramInfo1.getmShareUserId() == shareUserId) {
                    paramInfo = paramInfo1;
                }
            }
        }
        if(paramInfo == null) {
            LogUtil.d(TAG + " convert: null && shareName: " + shareName);
        }
        // Without a matching entry setParamInfoView is skipped, so icons are hidden and expiry
        // text is cleared for this row.
        if (ObjectUtil.isNotNull(paramInfo)) {
            setParamInfoView(holder, shareName);
        } else {
            holder.vVideoPreview.setVisibility(View.GONE);
            holder.vPlayback.setVisibility(View.GONE);
            holder.vPtzCtrl.setVisibility(View.GONE);
            holder.vPremAlarmPush.setVisibility(View.GONE);
            holder.vTalk.setVisibility(View.GONE);
            holder.vContent.setText("");
        }
        // Example: with prefix value P, the name "#P#alice" is shown as "alice"; other names are
        // shown unchanged.
        if (shareName.startsWith(prePraty)) {
            String endStr = shareName.substring(prePraty.length());
            holder.vAccount.setText(endStr);
        } else {
            holder.vAccount.setText(shareName);
        }

        // The listener captures this row's sharee id and name, so each row opens settings for its
        // own account.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an ActivityBase; any other context
                // throws ClassCastException here.
                Intent intent = new Intent((ActivityBase) mContext, ActivityShareSetting.class);
                Log.i(TAG, "onClick: shareUserId: "+shareUserId);
                Bundle bundle = new Bundle();
                // The id travels inside a nested bundle stored under user_bun, while the name is a
                // top-level extra, so a receiver must read them that way.
                bundle.putInt("shared_user_id", shareUserId);
                intent.putExtra("user_bun", bundle);
                intent.putExtra("shareName", shareName);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Sets five permission icons and the expiry text from paramInfo; callers must already have
     * assigned a non-null paramInfo.
     */
    private void setParamInfoView(@NonNull VhItemSharedAccount holder, String shareName) {
        long permission = paramInfo.getmPermission();
        LogUtil.d(TAG + " shareName : " + shareName + " convert: permission : " + permission);
        // Each icon is shown only when PermissionUtil accepts its number against the permission
        // value: 2 preview, 3 playback, 4 PTZ, 1 alarm push, 0 talk.
        boolean videoPreview = PermissionUtil.hasPermission(permission, 2);
        LogUtil.d(TAG + " shareName : " + shareName + " convert: VIDEO_PREVIEW : " + videoPreview);
        holder.vVideoPreview.setVisibility(videoPreview ? View.VISIBLE : View.GONE);

        boolean playback = PermissionUtil.hasPermission(permission, 3);
        LogUtil.d(TAG + " shareName : " + shareName + " convert: PLAY_BACK : " + playback);
        holder.vPlayback.setVisibility(playback ? View.VISIBLE : View.GONE);

        boolean ptzControl = PermissionUtil.hasPermission(permission, 4);
        LogUtil.d(TAG + " shareName : " + shareName + " convert: PTZ_CONTROL : " + ptzControl);
        holder.vPtzCtrl.setVisibility(ptzControl ? View.VISIBLE : View.GONE);

        boolean alarmPush = PermissionUtil.hasPermission(permission, 1);
        LogUtil.d(TAG + " shareName : " + shareName + " convert: ALARM_PUSH : " + alarmPush);
        holder.vPremAlarmPush.setVisibility(alarmPush ? View.VISIBLE : View.GONE);

        boolean voiceTalk = PermissionUtil.hasPermission(permission, 0);
        LogUtil.d(TAG + " shareName : " + shareName + " convert: VOICE_TALK : " + voiceTalk);
        holder.vTalk.setVisibility(voiceTalk ? View.VISIBLE : View.GONE);

        long mExpireTime = paramInfo.getmExpireTime();
        long currentTime = PwSdk.PwModuleSystem.getCurrentTimeSecond();
        // This is the number of seconds left by the SDK clock, padded by 15 before bucketing. For
        // example, 3590 seconds left becomes 3605 and shows 1 hour, and 50 seconds left becomes 65
        // and shows 1 minute.
        long remainTime = mExpireTime - currentTime;
        remainTime += 15;
        LogUtil.d(TAG + "convert: currentTime :" + currentTime + " paramInfo.getmExpireTime() : " + mExpireTime);
        // An expiry of 0 shows the permanent-share text; it is checked before the time buckets,
        // whatever the clock says.
        if (mExpireTime == 0) {
            String s = ResourceUtils.getString2(mContext, R.string.str_permanant_share);
            holder.vContent.setText(s);
        } else if (remainTime >= 60) {//显示时间
            if (remainTime < 3600) {//显示分钟
                // Integer division truncates: 125 padded seconds show as 2 minutes, and a value of
                // exactly 1 selects the singular string.
                long minutes = remainTime / 60;
                String time = " " + minutes;
                if (minutes == 1) {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_time_minute_new_share);
                } else {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_time_minutes_new_share);
                }
                String content = String.format(ResourceUtils.getString2(mContext, R.string.str_input_date_new_share), time);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                // The red span covers the first place the number-and-unit text appears in the
                // formatted sentence.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf(time), content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableStringBuilder);
            } else if (remainTime < 24 * 3600) {//显示小时
                // Whole hours: 7300 padded seconds give 2. The variable is named minutes but holds
                // hours.
                long minutes = remainTime / 3600;
                String time = " " + minutes;
                if (minutes == 1) {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_time_hour_new_share);
                } else {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_time_hours_new_share);
                }
                String content = String.format(ResourceUtils.getString2(mContext, R.string.str_input_date_new_share), time);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf(time), content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableStringBuilder);
            } else {//显示天
                // Whole days: 90000 padded seconds give 1, which selects the singular
                // remaining-day string.
                long minutes = remainTime / (24 * 3600);
                String time = " " + minutes;
                if (minutes == 1) {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_remaining_day);
                } else {
                    time = time + " " + ResourceUtils.getString2(mContext, R.string.str_remaining_days);
                }
                String content = String.format(ResourceUtils.getString2(mContext, R.string.str_input_date_new_share), time);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf(time), content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vContent.setText(spannableStringBuilder);
            }
        } else {
            String s = ResourceUtils.getString2(mContext, R.string.str_time_expired_new_share);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
            // The whole expired message is red, not just a part of it.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.vContent.setText(spannableStringBuilder);
        }
    }

    @Override
    protected VhItemSharedAccount onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates layout_item_shared_account without attaching it to the parent; the
        // list attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_shared_account, parent, false);
        return new VhItemSharedAccount(view);
    }
}
