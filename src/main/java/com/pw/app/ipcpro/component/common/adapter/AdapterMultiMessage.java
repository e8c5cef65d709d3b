/*
 * Binds message-list rows of two kinds, plain and with an image, into a multi-type list adapter.
 * onCreateDefViewHolder inflates a VhNormalMessage for type 0 and a VhRichMessage for type 1, and
 * the base convert casts and dispatches to the matching typed convert. Each typed convert sets
 * title and content and formats a relative time from the message's UTC time against the current
 * local time. It then shows the "more" marker when the redirect URL matches a known page pattern
 * and wires a throttled click to that URL. Rich rows also download their image on a background
 * thread and post it back to the UI thread.
 */
package com.pw.app.ipcpro.component.common.adapter;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AdapterMultiMessage extends BaseMultiItemQuickAdapter<MessageMultiItemEntity, BaseViewHolder> {
    private static final String TAG = "AdapterMultiMessage";
    /**
     * Overwritten by each showTime call with that row's message time and current time; they carry
     * nothing from one row to the next.
     */
    private Calendar calendar;
    private Calendar curcalendar;
    private FragmentActivity mFragmentActivity;
    /**
     * The list passed to the constructor; getItemCount returns its size in place of the base
     * adapter's own count.
     */
    private List<MessageMultiItemEntity> listdata;

    /** Shows the message time; an unparsable one is printed and leaves the time text empty. */
    private void showTime(TextView vTime, String messagetime, String curTime) {
        try {
            // The message time is moved from UTC to the device zone before comparing, while the
            // current time is already local.
            calendar = utcToLoacl(messagetime);
            curcalendar = sTimetoCalendar(curTime);
            vTime.setText(setTime(calendar, curcalendar));
        } catch (ParseException e) {
            e.printStackTrace();
            vTime.setText("");
        }
    }

    /**
     * The message time is read as UTC and the current time as local. Both must match "yyyy-MM-dd
     * HH:mm:ss", or the time text is left empty.
     */
    protected void convert(VhNormalMessage holder, ModelMessage item) throws ParseException {

        holder.vTitle.setText(item.getMessageTitle());
        holder.vContent.setText(item.getMessageContent());
        String messagetime = item.getMessageTime();
        String curTime = getCurTime();
        showTime(holder.vTime, messagetime, curTime);
        // The marker shows only when the URL holds one of the patterns isHideMore checks; any
        // other URL hides both views.
        if (!isHideMore(item.getRedirect_url_real())) {
            holder.vMore.setVisibility(View.VISIBLE);
            holder.vTextMore.setVisibility(View.VISIBLE);
        } else {
            holder.vMore.setVisibility(View.GONE);
            holder.vTextMore.setVisibility(View.GONE);
        }
        // Rebound on every bind, so a recycled row always opens the redirect URL of the item it
        // now shows.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                TrackingPushUtils.gotoPageDefaultTitle(mFragmentActivity, item.getRedirect_url_real());

            }
        });
    }

    /**
     * True when the URL holds none of the four page markers and no "://" scheme, which means there
     * is no known destination to open.
     */
    boolean isHideMore(String url) {
        return !url.contains("Index/DCP_index") && !url.contains("Index/Sto_index") && !url.contains("Index/ctn_index") &&
                !url.contains("/Message/index") && !url.contains("://");
    }


    public AdapterMultiMessage(FragmentActivity fragmentActivity, List<MessageMultiItemEntity> data) {
        super(data);

        mFragmentActivity = fragmentActivity;
        listdata = data;
    }

    /**
     * Blocks on the network, so it must run off the UI thread, as the rich convert does. It uses a
     * 5-second connect timeout and returns null for any status other than 200 or when the bytes
     * don't decode. The stream and the connection are both closed in finally blocks even if
     * decoding throws. The URL is trimmed first.
     */
    private Bitmap getBitmap(String urlString) throws IOException {

        URL mURL = new URL(urlString.trim());
        HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }

            }
            return null;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Formats now in the device's default zone with the same pattern sTimetoCalendar parses, so
     * the string round-trips.
     */
    public static String getCurTime() {     //设置时间格式，获取当前时间
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Routes a redirect URL by the first substring that matches, checked in order: 4G mall, old
     * cloud mall, new cloud mall, device message list, then any URL with a scheme. uuid, pageSign
     * and tid come from the parsed query. A blank URL, or one matching nothing, opens nothing.
     */
    private void gotoPage(String targeturl) {
        if (StringUtils.isSpace(targeturl)) {
            return;
        }
        Map<String, String> mParams = WebUtil.getParameter(targeturl);
        int mCurrentUserId = AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserId();
        //设备对应的uuid
        String uuid = mParams.get("uuid");
        String pageSignStr = mParams.get("pageSign");
        // pageSign falls back to 0 when it is absent, blank or not an integer; for example "abc"
        // is logged and gives 0.
        int pageSign = 0;
        if (StringUtils.isSpace(pageSignStr)) {
            pageSign = 0;
        } else {
            try {
                pageSign = Integer.parseInt(pageSignStr);
            } catch (Exception e) {
                LogUtil.logFormat("processWebServerNoti 转换pageSignStr=%s 出错", pageSignStr);
                pageSign = 0;
            }
        }
        // The 4G mall needs a uuid that resolves to one of the current user's devices; otherwise
        // nothing opens.
        if (targeturl.contains("Index/DCP_index")) {
            //是4G商城地址
            if (StringUtils.isSpace(uuid)) {
                LogUtil.log( "processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }
            PwDevice device = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, mCurrentUserId, uuid);
            if (ObjectUtil.isNotNull(device)) {
                TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity, 0, pageSign, device.getDeviceId(), false, null,false);
            }

        } else if (targeturl.contains("Index/Sto_index")) {
            //是旧云存储商城地址
            PwDevice device = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, mCurrentUserId, uuid);
            // No blank-uuid check is made here: the lookup runs with whatever uuid holds, and the
            // page opens only if a device is found.
            if (ObjectUtil.isNotNull(device)) {
                QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity,pageSign,device.getDeviceId(), false);
            }
        } else if (targeturl.contains("Index/ctn_index")) {
            //是新云存储商城地址
            if (StringUtils.isSpace(uuid)) {
                LogUtil.log("processWebServerNoti 跳转新云存储商城，uuid为空");
                // Without a uuid, the mall opens at the parsed pageSign for no particular device.
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
            } else {
                //uuid不为空，判断是否已存在
                PwDevice device = DataRepoLocalDevice.getInstance().getDeviceByMac(mFragmentActivity, mCurrentUserId, uuid);
                if (ObjectUtil.isNotNull(device)) {
                    LogUtil.logFormat("processWebServerNoti 跳转新云存储商城，uuid=%s不为空", uuid);
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                    // With a known device, the mall opens at page 0 for that device's MAC and
                    // ignores the parsed pageSign; an unknown uuid opens nothing.
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", device.getMac());
                    mFragmentActivity.startActivity(intent);
                }

            }
            // Runs for every new-mall URL, whether or not a page was opened above.
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, mCurrentUserId, false);
            LogUtil.log("AdapterMultiMessage setSpKeySubsRequestAgain false");
        } else if (targeturl.contains("/Message/index")) {
            // tid stays empty unless the URL text contains "tid"; if the parsed map then lacks
            // that key, tid becomes null.
            String tid = "";
            if (targeturl.contains("tid")) {
                tid = mParams.get("tid");
            }
            Intent intent2Message = new Intent(mFragmentActivity, ActivityDeviceMessage.class);
            intent2Message.putExtra("tid", tid);
            mFragmentActivity.startActivity(intent2Message);

        } else if (targeturl.contains("://")) {
            // External links lose the external_link=1 marker and open in whatever app handles
            // ACTION_VIEW. For example, "a?b=1&external_link=1" becomes "a?b=1". Other URLs with a
            // scheme open in ActivityMoreMessage.
            if (targeturl.contains("external_link=1")) {//第三方跳转链接
                String url=targeturl;
                if (targeturl.contains("&external_link=1")){
                  url=targeturl.replaceAll("&external_link=1","");
                }else {
                    url=targeturl.replaceAll("external_link=1","");
                }
                Uri uri=Uri.parse(url);
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                mFragmentActivity.startActivity(intent);

            } else {
                ActivityMoreMessage.startMoreMessage(mFragmentActivity, targeturl);
            }
        }

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateDefViewHolder: "+(viewType == EMPTY_VIEW) + ",size="+getItemCount());
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Type 0 is a plain message and type 1 a rich one, matching the item types convert
        // switches on; any other view type returns null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_item_normal_message, parent, false);
            return new VhNormalMessage(view);
        }
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_rich_message, parent, false);
            return new VhRichMessage(view);
        }
        return null;

    }

    //将 yyyy-MM-dd HH:mm:ss转换成calendar
    public Calendar sTimetoCalendar(String string) throws ParseException {
        // Parsed in the device's default zone; a string not matching the pattern throws
        // ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(string);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(date);
        return curCalendar;
    }

    /**
     * Builds a label by comparing fields from the year downwards. In the same hour it gives the
     * minute difference followed by "分钟以前". In the next hour with fewer current minutes it adds
     * 60, so 10:05 against 09:50 gives 5+60-50 = 15 minutes. Otherwise it gives whole hours, one
     * less when the current minutes are behind: 14:10 against 11:40 gives 2 hours. The previous
     * date gives "昨天" plus the time, other dates this year give month and day, and other years
     * give formatDate.
     */
    public String setTime(Calendar messageCalendar, Calendar currentCalendar) {
        if (TimeFormatUtil.isSameYear(messageCalendar,currentCalendar)) {
            if (messageCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
                if (currentCalendar.get(Calendar.DATE) == messageCalendar.get(Calendar.DATE)) {
                    //为同一天
                    if (currentCalendar.get(Calendar.HOUR_OF_DAY) == messageCalendar.get(Calendar.HOUR_OF_DAY)) {
                        //为同一小时
                        return String.valueOf(currentCalendar.get(Calendar.MINUTE) - messageCalendar.get(Calendar.MINUTE)) + "分钟以前";
                    } else if (currentCalendar.get(Calendar.HOUR_OF_DAY) - messageCalendar.get(Calendar.HOUR_OF_DAY) == 1 && currentCalendar.get(Calendar.MINUTE) < messageCalendar.get(Calendar.MINUTE)) {
                        return String.valueOf(currentCalendar.get(Calendar.MINUTE) + 60 - messageCalendar.get(Calendar.MINUTE)) + "分钟以前";
                    } else if (currentCalendar.get(Calendar.MINUTE) < messageCalendar.get(Calendar.MINUTE)) {
                        return String.valueOf((currentCalendar.get(Calendar.HOUR_OF_DAY)) - (messageCalendar.get(Calendar.HOUR_OF_DAY)) - 1) + "小时以前";
                    } else {
                        return String.valueOf((currentCalendar.get(Calendar.HOUR_OF_DAY)) - (messageCalendar.get(Calendar.HOUR_OF_DAY)) ) + "小时以前";
                    }
                } else {
                    if (currentCalendar.get(Calendar.DATE) - messageCalendar.get(Calendar.DATE) == 1) {
                        return "昨天 "+TimeFormatUtil.formatTime(messageCalendar);

                    } else {
                        // Calendar.MONTH counts from zero, hence the +1; this labels any
                        // same-month date that isn't today or yesterday.
                        return String.valueOf(messageCalendar.get(Calendar.MONTH) + 1) + "月" + messageCalendar.get(Calendar.DATE) + "日"+ " "+ TimeFormatUtil.formatTime(messageCalendar);
                    }
                }
            } else {
                return String.valueOf(messageCalendar.get(Calendar.MONTH) + 1) + "月" + messageCalendar.get(Calendar.DATE) + "日"+ " "+ TimeFormatUtil.formatTime(messageCalendar);
            }
        } else {
            return TimeFormatUtil.formatDate(messageCalendar) + " "+ TimeFormatUtil.formatTime(messageCalendar);
        }
    }

    /**
     * Parses the string as UTC, formats that instant in the default zone, then parses the result
     * back so the Calendar fields read as local wall time. For example, 08:30:00 UTC in a UTC+8
     * zone yields hour 16, minute 30.
     */
    public Calendar utcToLoacl(String string) throws ParseException {
        Calendar UTC = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcData = simpleDateFormat.parse(string);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String curTime = simpleDateFormat.format(utcData.getTime());
        Date curData = simpleDateFormat.parse(curTime);
        UTC.setTime(curData);
        return UTC;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageMultiItemEntity item) {
        // The casts rely on onCreateDefViewHolder having built the matching holder class for the
        // type. An unparsable message time is printed and leaves that row's time text empty.
        switch (item.getItemType()) {
            case 0:
                try {
                    convert((VhNormalMessage) holder, (ModelMessage) item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    convert((VhRichMessage) holder, (ModelMessage) item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Logs each bind, then the base class routes the row to convert.
        LogUtil.log("AdapterMultiMessage:onBindViewHolder: position="+position+",type="+holder.getItemViewType());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: "+(viewType == EMPTY_VIEW)+",size="+getItemCount());
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convert(VhRichMessage holder, ModelMessage item) throws ParseException {
        holder.vTitle.setText(item.getMessageTitle());
        holder.vContent.setText(item.getMessageContent());
        String messagetime = item.getMessageTime();
        String curTime = getCurTime();
        showTime(holder.vTime, messagetime, curTime);
        if (!isHideMore(item.getRedirect_url_real())) {
            holder.vMore.setVisibility(View.VISIBLE);
            holder.vTextMore.setVisibility(View.VISIBLE);
        } else {
            holder.vMore.setVisibility(View.GONE);
            holder.vTextMore.setVisibility(View.GONE);
        }
        // An empty path skips the download and clears the image. A null path
        // throws a NullPointerException.
        String path = item.getUrl_image();
        // The tag records which image this holder expects right now; a later bind overwrites it,
        // so a download that finishes late for an older path is dropped.
        holder.vRich.setTag(path);
        if (path.equals("")) {
            // Clearing here keeps a recycled holder from showing the previous row's picture.
            holder.vRich.setImageBitmap(null);
        } else {
            // Runs off the UI thread through ThreadExeUtil under the name "bitmap". An IOException
            // is printed and, like a null result, posts nothing, leaving the current image in
            // place.
            ThreadExeUtil.execGlobal("bitmap", new Runnable() {
                public void run() {

                    Bitmap result = null;
                    try {
                        result = getBitmap(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Bitmap loaded = result;
                    if (loaded != null) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sets the image only if the holder still shows this path.
                                if (path.equals(holder.vRich.getTag())) {
                                    holder.vRich.setImageBitmap(loaded);
                                }
                            }
                        });
                    }
                }
            });
        }

        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                TrackingPushUtils.gotoPageDefaultTitle(mFragmentActivity, item.getRedirect_url_real());
            }
        });


    }
}
