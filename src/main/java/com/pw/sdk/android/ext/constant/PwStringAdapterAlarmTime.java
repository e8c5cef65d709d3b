/*
 * Builds display text for arming time ranges from string resources. getAlarmTimeString gives the
 * four picker labels in a fixed order, and both getString overloads pick one of those same labels
 * by matching the hour range. They then append the hours as "HH:00 - HH:00".
 */
package com.pw.sdk.android.ext.constant;

import android.content.Context;

import com.pw.sdk.android.ext.R;
import com.un.utila.res.ResourceUtils;

public class PwStringAdapterAlarmTime {

    /**
     * @return 返回一组告警时间描述，用于选择布防时间
     */
    public static String[] getAlarmTimeString(Context context){
        // The labels follow the same order as the checks in getString: day, night, all day, then
        // custom.
        return  new  String[]{
                ResourceUtils.getString2(context, R.string.str_alarm_time_day),
                ResourceUtils.getString2(context, R.string.str_alarm_time_night),
                ResourceUtils.getString2(context, R.string.str_alarm_time_all),
                ResourceUtils.getString2(context, R.string.str_custom) };
    }


    /**
     * 解析小时生成选项文本。
     *
     * @param startHour 布防开始小时
     * @param endHour   布防结束小时
     */
    public static String getString(Context context, int startHour, int endHour) {
        String  strBase;
        if (startHour == 8 && endHour == 18) {
            strBase = context.getResources().getString(R.string.str_alarm_time_day);
        } else if (startHour == 18 && endHour == 8) {
            strBase = context.getResources().getString(R.string.str_alarm_time_night);
        } else if (startHour == 0 && endHour == 24) {
            strBase = context.getResources().getString(R.string.str_alarm_time_all);
        } else {
            strBase = context.getResources().getString(R.string.str_custom);
        }

        // %2d pads single digits with a space, so (8, 18) gives the day label plus " 8:00 -
        // 18:00"; minutes are never part of the text.
        return String.format(strBase + " %2d:00 - %2d:00",startHour, endHour);
    }

    /**
     * 解析小时、分钟生成选项文本
     * @param startHour 布防开始小时
     * @param startMinute 布防开始分钟
     * @param endHour 布防结束小时
     * @param endMinute 布防结束分钟
     */
    public static String getString(Context context,int startHour,int startMinute,int endHour,int endMinute) {
        String  strBase;
        // Only the hours decide day and night, whatever the minutes are, while all day needs
        // exactly 0 to 23:59.
        if (startHour == 8 && endHour == 18) {
            strBase = context.getResources().getString(R.string.str_alarm_time_day);
        } else if (startHour == 18 && endHour == 8) {
            strBase = context.getResources().getString(R.string.str_alarm_time_night);
        } else if (startHour == 0 && endHour == 23 && endMinute == 59){
            strBase = context.getResources().getString(R.string.str_alarm_time_all);
        } else {
            strBase = context.getResources().getString(R.string.str_custom);
        }

        //app只显示小时，所以结束时间 23:59 显示为 24 点
        endHour = endHour == 23 && endMinute == 59 ? 24 : endHour;

        // Example: (0, 0, 23, 59) gives the all-day label and " 0:00 - 24:00"; (8, 30, 18, 0)
        // gives the day label and " 8:00 - 18:00".
        return  String.format(strBase + " %2d:00 - %2d:00",startHour, endHour);
    }
}
