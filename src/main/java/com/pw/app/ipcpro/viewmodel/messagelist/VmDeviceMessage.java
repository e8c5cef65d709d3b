/*
 * Builds the promotion message list for the message page and resolves redirect links.
 * updatePageDataList runs on a global worker thread and fetches the user's activity list as JSON.
 * It drops entries in state 2 and fetches a template per tid for entries with app 168, turning
 * complete templates into ModelMessage items. Failed entries are marked state 2 and first-seen
 * state-0 entries become state 1. The whole list is written back only when some entry moved from 0
 * to 1, and the items are then posted to liveDataList. getTemplateRequest must run before
 * getPwMsgTemplate, because it sets lang and image_url, which template parsing reads.
 */
package com.pw.app.ipcpro.viewmodel.messagelist;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.item.MessageMultiItemEntity;
import com.pw.sdk.android.ext.model.base.item.ModelMessage;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VmDeviceMessage extends AndroidViewModel {

    ModelMessage message;
    List<PwPromotionMessage> promotionMessages;
    /**
     * Parsed templates keyed by tid, filled on the worker thread inside updatePageDataList.
     */
    Map<Long, PwMsgTemplate> msgTemplateMap = new HashMap<>();

    boolean flag = false;
    /**
     * Set only by updatePageDataList: true when no user server name exists, false otherwise; it is
     * written on the worker thread and read through isLoadFail().
     */
    boolean isLoadFail = false;

    Gson gson = new Gson();
    String templateRequest;
    private String lang;
    private final Application mApplication;

    /**
     * Key names used both in template requests and in reading template responses; defaultLang
     * replaces a device language that has no entry in XmSysDataDef.MAP_LANG_TO_CODE.
     */
    private static final String defaultLang = "en";
    private static final String content = "content";
    private static final String theme = "theme";
    private static final String redirect_url_real = "redirect_url_real";
    private static final String imgUrl_zh = "url_image_zh";
    private static final String imgUrl_en = "url_image_en";
    private static final String t_state = "t_state";
    /**
     * Set by getTemplateRequest to url_image_zh for region CN and url_image_en otherwise; it stays
     * null until that runs, and getPwMsgTemplate looks it up.
     */
    private String image_url;
    public LiveDataSetDirect<List<MessageMultiItemEntity>> liveDataList = new LiveDataSetDirect<>();

    public VmDeviceMessage(@NonNull Application application) {
        super(application);
        this.mApplication = application;
    }

    /**
     * Returns a new list without state-2 entries; a null or empty input gives an empty list, so
     * the caller's loop never sees null.
     */
    private List<PwPromotionMessage> filterInvalidMessage(List<PwPromotionMessage> promotionMessages) {
        List<PwPromotionMessage> validMessage = new ArrayList<>();
        if (promotionMessages != null && promotionMessages.size() != 0) {
            for (PwPromotionMessage promotionMessage : promotionMessages) {
                if (promotionMessage.getState() != 2) {
                    validMessage.add(promotionMessage);
                }
            }
        }
        return validMessage;
    }

    /**
     * pushMessage is the top-level template map and mLangPushMessage the nested map for the
     * current language. A template is built only when theme, content, state, the regional image
     * key and redirect_url_real are all present and state is not "3". Otherwise the null result
     * makes the caller mark the message state 2.
     */
    private PwMsgTemplate getPwMsgTemplate(HashMap<String, String> pushMessage, HashMap<String, String> mLangPushMessage) {
        String themeStr = mLangPushMessage.get(theme);
        String contentStr = mLangPushMessage.get(content);
        String state = pushMessage.get(t_state);//为"3"时不展示
        String openUrl = pushMessage.get(image_url);
        String protirtLink = pushMessage.get(redirect_url_real);
        if (themeStr != null && contentStr != null && state != null && !state.equals("3") && openUrl != null && protirtLink != null) {
            return new PwMsgTemplate(themeStr, contentStr, protirtLink, state, openUrl);
        } else {
            return null;
        }
    }

    /**
     * Builds the comma-separated key list for template requests and, as side effects, sets lang
     * and image_url. Example: language fr, if it is a key of MAP_LANG_TO_CODE, with saved country
     * code US gives "redirect_url_real,url_image_en,t_state,fr". An unmapped language becomes en,
     * and a missing server config counts as CN.
     */
    private String getTemplateRequest() {
        Configuration con = mApplication.getResources().getConfiguration();
        StringBuilder rtnStrBuilder = new StringBuilder("");
        //首先以语言为基础
        lang = con.locale.getLanguage();
        if (XmSysDataDef.MAP_LANG_TO_CODE.get(lang) == null) {
            lang = defaultLang;
        }
        //若有国家,中文要以国家为准
        ModelBizConfigServer serverConfig = BizSpConfig.getConfigServer(mApplication.getApplicationContext());
        String regionName = serverConfig != null ? serverConfig.getCountryCode() : "CN";

        if ((regionName.equalsIgnoreCase("CN"))) {
            image_url = imgUrl_zh;
        } else {
            image_url = imgUrl_en;
        }

        rtnStrBuilder.append(redirect_url_real).append(",").append(image_url).append(",").append(t_state).append(",").append(lang);
        LogUtil.log("[MessageList] getTemplateRequest: " + rtnStrBuilder.toString());
        return rtnStrBuilder.toString();
    }

    /**
     * 通知数据处理完毕
     */
    private void notifyPageDataListCompleted(List<MessageMultiItemEntity> dataList) {
        LogUtil.log("[MessageList] notifyPageDataListCompleted() called with: dataList size = [" + (dataList != null ? dataList.size() : "null") + "]");
        liveDataList.postValue(dataList);
    }


    /**
     * Resolves a tid string to its redirect_url_real value by requesting a template with only that
     * key. The tracking check for 10001 is queued first, so it runs even when tidStr is empty or
     * not a number. Those cases, a null response and a result that parses to null all return null;
     * for example, "12a" is logged and gives null.
     */
    public String getUrlFromTid(String tidStr) {
        ThreadExeUtil.execGlobal("TrackingPushMessage", new Runnable() {
            @Override
            public void run() {
                if (TrackingPushUtils.isActiveTracking("10001")) {
                    TrackingPushUtils.reportTracking(tidStr, "10001", VmDeviceMessage.this.mApplication);
                }
            }
        });

        if (TextUtils.isEmpty(tidStr)) {
            return null;
        }

        long tidLong = 0;
        try {
            tidLong = Long.parseLong(tidStr);
        } catch (NumberFormatException e) {
            DebugLogger.error("[MessageList]getUrlFromTid parse tid( " + tidStr + ") NumberFormatException", e);
            return null;
        }

        // Called on the caller's own thread, unlike the tracking task queued above.
        PwCommonWebResponse messageTemplate = PwSdk.PwModuleUser.getWebMessageTemplate(tidLong, redirect_url_real);

        if (messageTemplate != null) {
            HashMap<String, String> messageJson = new Gson().fromJson(messageTemplate.getResult(), new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (messageJson != null) {
                LogUtil.log("[MessageList]getUrlFromTid redirect_url_real: " + messageJson.get(redirect_url_real));
                return messageJson.get(redirect_url_real);
            }
        }

        return null;
    }

    public boolean isLoadFail() {
        return isLoadFail;
    }

    /**
     * Queues the whole load on a global worker thread and returns at once; the result arrives only
     * through liveDataList.
     */
    public void updatePageDataList() {
        LogUtil.log("updatePageDataList() called");
        ThreadExeUtil.execGlobal("generateMessageDataList", new Runnable() {
            @Override
            public void run() {
                List<String> stringList = new ArrayList<>();
                String username = AppClient.getInstance(mApplication).getUserServerName();
                PwCommonWebResponse messageWebJson;
                boolean isTracking = TrackingPushUtils.isActiveTracking("10000");
                // Must come before the loop, because it sets lang and image_url, which the
                // template parsing below reads.
                templateRequest = getTemplateRequest();
                // Starts empty, so a missing user or a failed fetch still reaches the loop with an
                // empty list.
                promotionMessages = new ArrayList<>();

                // With a user name, the activity fetch is retried once if the first call returns
                // null; without one, nothing is fetched and isLoadFail becomes true.
                if (username != null) {
                    isLoadFail = false;
                    messageWebJson = PwSdk.PwModuleUser.getWebUserActivity(username);
                    if (messageWebJson == null) {
                        messageWebJson = PwSdk.PwModuleUser.getWebUserActivity(username);
                    }
                } else {
                    messageWebJson = null;
                    isLoadFail = true;
                }

                if (messageWebJson != null) {
                    String json = messageWebJson.getResult();
                    LogUtil.log("[VmDeviceMessage]message json = " + json);

                    promotionMessages = GsonUtils.fromJson(json, new TypeToken<List<PwPromotionMessage>>() {
                    }.getType());
                }

                // Turns a null parse result into an empty list and removes entries already in
                // state 2, which earlier runs set on messages whose template could not be used.
                promotionMessages = filterInvalidMessage(promotionMessages);
                List<MessageMultiItemEntity> needAddData = new ArrayList<>();
                String updateArrivalTidStr = "";
                boolean writeBack = false;

                for (PwPromotionMessage promotionMessage : promotionMessages) {

                    // Only app 168 entries get a template; the others stay in the list unchanged
                    // and are written back with it.
                    if (promotionMessage.getApp() != 168) {
                        continue;
                    }
                    // The result is a JSON object whose entry under lang is itself a JSON string
                    // holding theme and content, so it is parsed twice below.
                    PwCommonWebResponse template = PwSdk.PwModuleUser.getWebMessageTemplate(promotionMessage.getTid(), templateRequest);
                    if (template != null) {
                        stringList.add(template.getResult());
                        String tempStr = template.getResult();
                        HashMap<String, String> tempMap = gson.fromJson(tempStr, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (tempMap != null) {

                            HashMap<String, String> langTemplate = gson.fromJson(tempMap.get(lang), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (langTemplate != null) {
                                PwMsgTemplate msgTopic = getPwMsgTemplate(tempMap, langTemplate);
                                if (msgTopic != null) {
                                    msgTemplateMap.put(promotionMessage.getTid(), msgTopic);
                                    message = new ModelMessage(msgTopic, promotionMessage);
                                    needAddData.add(message);
                                } else {
                                    // Each failure path (no template, an unparsable template, no
                                    // entry for lang, incomplete fields) sets state 2, so
                                    // filterInvalidMessage drops the message on later loads once
                                    // the list is written back.
                                    promotionMessage.setState(2);
                                }
                            } else {
                                promotionMessage.setState(2);
                            }

                        } else {
                            promotionMessage.setState(2);
                        }

                    } else {
                        promotionMessage.setState(2);
                    }
                    // A message still in state 0 is seen for the first time: it becomes 1 and its
                    // tid is appended. For example, tids 5 and 7 give "5,7,", which is trimmed to
                    // "5,7" for the report below.
                    if (promotionMessage.getState() == 0) {
                        promotionMessage.setState(1);
                        updateArrivalTidStr += promotionMessage.getTid() + ",";
                        writeBack = true;
                    }
                }
                if (!updateArrivalTidStr.isEmpty()) {
                    if (isTracking) {
                        TrackingPushUtils.reportTracking(updateArrivalTidStr.substring(0, updateArrivalTidStr.length() - 1), "10000", mApplication);
                    }
                }
                // Only 0-to-1 changes trigger the write, and state-2 marks from this pass are
                // saved only along with them; username is non-null here because an empty list
                // never sets writeBack.
                if (writeBack) {
                    String json = gson.toJson(promotionMessages);
                    LogUtil.log("[VmDeviceMessage]read json = " + json);

                    PwSdk.PwModuleUser.setWebUserActivity(username, json);
                }
                List<MessageMultiItemEntity> dataList = new ArrayList<>();

                if (!needAddData.isEmpty()) {
                    dataList.addAll(needAddData);
                }
                // Posts on every run, an empty list included, so observers get a result even when
                // loading failed.
                notifyPageDataListCompleted(dataList);
            }
        });
    }
}
