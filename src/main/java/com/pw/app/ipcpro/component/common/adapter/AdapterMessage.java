/*
 * Binds a list of push messages into two kinds of rows, plain (item type 0) and with a picture
 * (type 1), and turns a tap into navigation. onCreateDefViewHolder picks the row holder by view
 * type and convert casts to match; each bound row gets a title, its content and a relative time,
 * built by turning the stored UTC time into local fields and comparing it with the current local
 * time. The more marker appears when isHideMore finds a known route in the redirect url, and a
 * throttled tap queues a tracking report and then calls gotoPage, which routes by url substrings
 * to a mall, the message box or a browser page. The calendar fields are overwritten by each row's
 * time step, and the activity supplies strings, device lookup and the context for every jump.
 */
package com.pw.app.ipcpro.component.common.adapter;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhNormalMessage;
import com.pw.app.ipcpro.viewholder.VhRichMessage;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.base.item.MessageMultiItemEntity;
import com.pw.sdk.android.ext.model.base.item.ModelMessage;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoLocalDevice;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AdapterMessage extends BaseMultiItemQuickAdapter<MessageMultiItemEntity, BaseViewHolder> {

    private static final String TAG = "AdapterMultiMessage";

    /**
     * Used for string resources, the application context, device lookup and as the context that
     * starts every activity gotoPage opens.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Message time in local fields, replaced by showTime each time a row is bound, so it only
     * holds the last bound row's value.
     */
    private Calendar calendar;

    /**
     * Current local time parsed back from getCurTime, replaced together with calendar on each
     * bind.
     */
    private Calendar curcalendar;

    private List<MessageMultiItemEntity> listdata;

    public AdapterMessage(FragmentActivity activity, List<MessageMultiItemEntity> data) {
        super(data);
        mFragmentActivity = activity;
        listdata = data;
    }

    /**
     * Formats now in the default zone with the same pattern sTimetoCalendar parses, so the round
     * trip keeps whole seconds and drops milliseconds.
     */
    public static String getCurTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    // 转换时间格式
    public String dataToString(Date data) {
        // Month-day and hours-minutes with no year; setTime uses it for same-year messages that
        // fall outside today and yesterday.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(data);
    }

    // 跳转到指定页面
    public void gotoPage(final String url) {

        // When StringUtils.isSpace holds for the url, nothing opens.
        if (StringUtils.isSpace(url)) {
            return;
        }

        // Query parameters of the url; uuid picks the device for the mall pages and pageSign the
        // page to open.
        Map<String, String> parameter = WebUtil.getParameter(url);
        final int userId = AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserId();
        final String uuidStr = parameter.get("uuid");

        String pageSignStr = parameter.get("pageSign");
        // pageSign stays 0 when the parameter is blank or not an integer; for example pageSign=3
        // gives 3, while pageSign=x logs and keeps 0.
        int pageSignInt = 0;
        if (!StringUtils.isSpace(pageSignStr)) {
            try {
                pageSignInt = Integer.parseInt(pageSignStr);
            } catch (Exception e) {
                LogUtil.logFormat("processWebServerNoti 转换pageSignStr=%s 出错", pageSignStr);
            }
        }

        // Branches are tested in this order and the first substring match wins, so a url
        // containing both Index/DCP_index and :// opens the 4G mall rather than a browser, and a
        // url matching none of them opens nothing; isHideMore checks the same substrings.
        if (url.contains("Index/DCP_index")) {
            if (StringUtils.isSpace(uuidStr)) {
                LogUtil.log("processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }

            // 跳转4G商城页面
            PwDevice deviceByMac = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, userId, uuidStr);
            // Only a device found under this user for the uuid opens the mall; otherwise the tap
            // does nothing.
            if (ObjectUtil.isNotNull(deviceByMac)) {
                TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity, 0, pageSignInt, deviceByMac.getDeviceId(), false, null, false);
            }
        } else if (url.contains("Index/Sto_index")) {
            PwDevice deviceByMac = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, userId, uuidStr);
            // The cloud purchase page opens only when getDeviceByMac returns a device for the
            // uuid, with pageSign passed through.
            if (ObjectUtil.isNotNull(deviceByMac)) {
                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, pageSignInt, deviceByMac.getDeviceId(), false);
            }
        } else if (url.contains("Index/ctn_index")) {
            // 跳转新云存储页面
            if (StringUtils.isSpace(uuidStr)) {
                LogUtil.log("processWebServerNoti 跳转新云存储商城，uuid为空");
                // With no uuid the general mall opens at the url's pageSign and an empty page_url.
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSignInt);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
            } else {
                PwDevice pwDevice = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, userId, uuidStr);
                // With a uuid the mall opens only for a known device, at pageSign 0 and keyed by
                // that device's MAC instead of the uuid text.
                if (ObjectUtil.isNotNull(pwDevice)) {
                    LogUtil.logFormat("processWebServerNoti 跳转新云存储商城，uuid=%s不为空", uuidStr);
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", pwDevice.getMac());
                    mFragmentActivity.startActivity(intent);
                }
            }

            // Runs after either path, even when no device was found and nothing opened, clearing
            // this user's subscription re-request flag.
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            LogUtil.log("AdapterMultiMessage setSpKeySubsRequestAgain false");
        } else if (url.contains("/Message/index")) {
            // 跳转消息盒子
            String tid = "";
            // tid stays empty unless the url text contains tid anywhere, in which case the parsed
            // tid parameter is passed on.
            if (url.contains("tid")) {
                tid = parameter.get("tid");
            }
            Intent intent = new Intent(mFragmentActivity, ActivityDeviceMessage.class);
            intent.putExtra("tid", tid);
            mFragmentActivity.startActivity(intent);
        } else if (url.contains("://")) {

            // Any other url with a scheme goes to a browser: the system one when external_link=1
            // is present, else the app's own page.
            if (url.contains("external_link=1")) {
                // 使用三方浏览器打开网页
                String tmpUrl = url;
                // The leading & is removed together with the flag so the query keeps no dangling
                // separator; for example ?a=1&external_link=1 becomes ?a=1, and ?external_link=1
                // becomes ?.
                if (tmpUrl.contains("&external_link=1")) {
                    tmpUrl = tmpUrl.replaceAll("&external_link=1", "");
                } else {
                    tmpUrl = tmpUrl.replaceAll("external_link=1", "");
                }
                Uri uri = Uri.parse(tmpUrl);
                // An ACTION_VIEW intent lets the system choose the app that handles the stripped
                // url.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                mFragmentActivity.startActivity(intent);
            } else {
                // 使用应用内置浏览器打开网页
                ActivityMoreMessage.startMoreMessage(mFragmentActivity, url);
            }
        }
    }

    /**
     * Returns true when the url contains none of the substrings gotoPage routes on, that is when a
     * tap would open nothing; plain text with no scheme, for example, gives true and hides the
     * more marker.
     */
    boolean isHideMore(String redirectUrlRealStr) {
        boolean isSuccess = true;

        if (!redirectUrlRealStr.contains("Index/DCP_index")) {
            if (!redirectUrlRealStr.contains("Index/Sto_index")) {
                if (!redirectUrlRealStr.contains("Index/ctn_index")) {
                    if (!redirectUrlRealStr.contains("/Message/index")) {
                        if (!redirectUrlRealStr.contains("://")) {
                            isSuccess = false;
                        }
                    }
                }
            }
        }

        // isSuccess is false only when all five checks miss, so the negation means no route.
        return !isSuccess;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Logs whether the requested type is the library's empty view, along with the current item
        // count.
        Log.i(TAG, "onCreateDefViewHolder: " + (viewType == EMPTY_VIEW) + ",size=" + getItemCount());

        LayoutInflater inflate = LayoutInflater.from(mContext);
        // Type 0 gets the plain layout and type 1 the layout with a picture; these must match the
        // item types convert switches on, since convert casts the holder without checking.
        if (viewType == 0) {
            View root = inflate.inflate(R.layout.layout_item_normal_message, parent, false);
            return new VhNormalMessage(root);
        } else if (viewType == 1) {
            View root = inflate.inflate(R.layout.layout_item_rich_message, parent, false);
            return new VhRichMessage(root);
        }
        // Any other view type gets no holder here.
        return null;
    }

    // 转换时间格式（传进来的时间格式）
    public Calendar sTimetoCalendar(String strTime) throws ParseException {
        // Parses in the default zone, the same zone and pattern getCurTime writes, so the current
        // time comes back unchanged to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = sdf.parse(strTime);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        return c1;
    }

    // 设置时间格式
    public String setTime(Calendar calendar, Calendar curcalendar) {

        // The label is picked by narrowing from year to minute; months and days are only compared
        // inside the same year and month, so a message from the last day of the previous month
        // shows as a month-day stamp, not yesterday.
        String messageTime = "";

        // Labels are loaded from resources on every call and appended straight after the number,
        // e.g. 15 followed by the minutes-ago text.
        String strYesterday = mFragmentActivity.getString(R.string.str_yesterday);

        String strMinutesAgo = mFragmentActivity.getString(R.string.str_minutes_ago);
        String strHoursAgo = mFragmentActivity.getString(R.string.str_hours_ago);
        String strJust = mFragmentActivity.getString(R.string.str_just);

        boolean flag = TimeFormatUtil.isSameYear(calendar, curcalendar);
        if (flag) {
            // Month
            if (calendar.get(Calendar.MONTH) == curcalendar.get(Calendar.MONTH)) {
                // DAY_OF_MONTH
                if ((curcalendar.get(Calendar.DATE) == calendar.get(Calendar.DATE))) {
                    // Within the same hour a later current minute gives N minutes ago, e.g. 10:05
                    // to 10:20 gives 15; the same minute, or a message minute ahead of now, shows
                    // the just text.
                    if (curcalendar.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY)) {
                        if (curcalendar.get(Calendar.MINUTE) > calendar.get(Calendar.MINUTE)) {
                            int minute = curcalendar.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE);
                            messageTime = String.valueOf(minute) + strMinutesAgo;
                        } else {
                            messageTime = strJust;
                        }
                    } else {
                        // A one-hour step that has not yet gone a full hour still counts in
                        // minutes: a message at 10:50 seen at 11:05 gives 5 + 60 - 50 = 15 minutes
                        // ago.
                        if ((curcalendar.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY)) == 1 && curcalendar.get(Calendar.MINUTE) < calendar.get(Calendar.MINUTE)) {

                            messageTime = String.valueOf(curcalendar.get(Calendar.MINUTE) + 60 - calendar.get(Calendar.MINUTE)) + strMinutesAgo;
                        } else {
                            // A message later in the day than now shows its clock time.
                            if (curcalendar.get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY)) {
                                messageTime = TimeFormatUtil.formatTime(calendar);
                            } else {
                                // Otherwise whole hours: the count drops by one when the current
                                // minute has not reached the message minute, so 9:40 to 12:10
                                // gives 12 - 9 - 1 = 2 hours, while 9:10 to 12:40 gives 3.
                                if (curcalendar.get(Calendar.MINUTE) < calendar.get(Calendar.MINUTE)) {
                                    int hous = curcalendar.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) - 1;
                                    messageTime = String.valueOf(hous) + strHoursAgo;
                                } else {
                                    int hous = curcalendar.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY);
                                    messageTime = String.valueOf(hous) + strHoursAgo;
                                }
                            }
                        }

                    }
                } else if ((curcalendar.get(Calendar.DATE) - calendar.get(Calendar.DATE)) == 1) {
                    // A date difference of exactly 1 in the same month shows yesterday plus the
                    // clock time; other days, including dates ahead of today, fall to the
                    // month-day stamp below.
                    messageTime = strYesterday + " " + TimeFormatUtil.formatTime(calendar);
                } else {
                    String createtime = dataToString(TimeFormatUtil.toDate(calendar));
                    messageTime = createtime;
                }
            } else {
                String createtime = dataToString(TimeFormatUtil.toDate(calendar));
                messageTime = createtime;
            }
        } else {
            // Messages from another year also show the date through TimeFormatUtil.formatDate.
            messageTime = TimeFormatUtil.formatDate(calendar) + " " + TimeFormatUtil.formatTime(calendar);
        }
        return messageTime;
    }

    // utc转时间
    public Calendar utcToLoacl(String str) throws ParseException {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置为UTC时间
        // The string is read as UTC, then the instant is written out and read back in the default
        // zone, so the calendar holds the same moment with local fields; e.g. 10:00:00 UTC reads
        // 18:00 where the default zone is UTC+8.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = sdf.parse(str);
        sdf.setTimeZone(TimeZone.getDefault());
        c.setTime(sdf.parse(sdf.format(utcDate.getTime())));
        return c;

    }

    /** Shows the message time; an unparsable one is printed and leaves the time text empty. */
    private void showTime(TextView vTime, String createTime, String curTime) {
        try {
            // Overwrites the shared calendar fields before formatting; createTime is UTC text and
            // curTime local text, both in yyyy-MM-dd HH:mm:ss.
            calendar = utcToLoacl(createTime);
            curcalendar = sTimetoCalendar(curTime);
            vTime.setText(setTime(calendar, curcalendar));
        } catch (ParseException e) {
            e.printStackTrace();
            vTime.setText("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageMultiItemEntity item) {
        // An unparsable message time is printed and leaves that row's time text empty; the rest
        // of the row is still bound.
        switch (item.getItemType()) {
            // Each case casts the holder to the class onCreateDefViewHolder made for that type and
            // the item to ModelMessage; other item types bind nothing.
            case 0:
                try {
                    convert((VhNormalMessage) helper, (ModelMessage) item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    convert((VhRichMessage) helper, (ModelMessage) item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: " + (viewType == EMPTY_VIEW) + ",size=" + getItemCount());
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convert(VhNormalMessage viewHolder, final ModelMessage item) throws ParseException {
        viewHolder.vTitle.setText(item.getMessageTitle());
        viewHolder.vContent.setText(item.getMessageContent());
        String createTime = item.getMessageTime();
        // The current time is taken per row, so relative labels reflect the moment each row is
        // bound, not when the list was loaded.
        String curTime = getCurTime();
        showTime(viewHolder.vTime, createTime, curTime);

        // The more marker and its text are shown together only when the redirect url has a route
        // gotoPage can open.
        if (!isHideMore(item.getRedirect_url_real())) {
            viewHolder.vMore.setVisibility(View.VISIBLE);
            viewHolder.vTextMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMore.setVisibility(View.GONE);
            viewHolder.vTextMore.setVisibility(View.GONE);
        }

        viewHolder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The tap hands the tracking report to ThreadExeUtil.execGlobal and then navigates
                // from the click callback; the report for event 10001 is sent only when that
                // event's tracking is active, using the message's tid.
                ThreadExeUtil.execGlobal("TrackingPushNormal", new Runnable() {
                    @Override
                    public void run() {
                        if (TrackingPushUtils.isActiveTracking("10001")) {
                            TrackingPushUtils.reportTracking(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });

                // The same redirect url that decided the more marker drives the jump, so a row
                // with the marker hidden opens nothing.
                gotoPage(item.getRedirect_url_real());
            }
        });
    }

    protected void convert(VhRichMessage viewHolder, final ModelMessage item) throws ParseException {
        viewHolder.vTitle.setText(item.getMessageTitle());
        viewHolder.vContent.setText(item.getMessageContent());
        String createTime = item.getMessageTime();
        String curTime = getCurTime();
        showTime(viewHolder.vTime, createTime, curTime);

        if (!isHideMore(item.getRedirect_url_real())) {
            viewHolder.vMore.setVisibility(View.VISIBLE);
            viewHolder.vTextMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMore.setVisibility(View.GONE);
            viewHolder.vTextMore.setVisibility(View.GONE);
        }

        String picurl = item.getUrl_image();
        // The picture comes from the message's image url into vRich; the rest of the row binds as
        // in the plain row.
        ImageLoader.loadImage(mContext, picurl, viewHolder.vRich);

        viewHolder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Same tracking report and jump as the plain row, under its own execution tag.
                ThreadExeUtil.execGlobal("TrackingPushRich", new Runnable() {
                    @Override
                    public void run() {
                        if (TrackingPushUtils.isActiveTracking("10001")) {
                            TrackingPushUtils.reportTracking(item.getTid(), "10001", mFragmentActivity.getApplication());
                        }
                    }
                });

                gotoPage(item.getRedirect_url_real());
            }
        });
    }

}
