/*
 * Keeps one database row per configured event and picks which event to show next; each row holds
 * the event's trigger, delay, weight and state and the time it was last shown. saveConfig inserts
 * or refreshes rows from a JSON object keyed by event name. getAlertEvent reads the rows back
 * ordered by weight and returns the name of a due, never-shown event. updateAlertTime stamps that
 * event as shown, so it leaves the candidate set and its delay then gates later events. The lazily
 * created shared instance holds no state of its own; all state lives in the database reached
 * through the session passed to each call.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.alert.AlertEventStore;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.AppInviteComment;
import com.pw.sqlite.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertEventStoreImpl
  implements AlertEventStore
{
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile AlertEventStoreImpl instance;
  
  private AlertEventStoreImpl() {}
  
  public static AlertEventStoreImpl getInstance()
  {
    if (instance == null) {
      synchronized (AlertEventStoreImpl.class) {
        if (instance == null) {
          instance = new AlertEventStoreImpl();
        }
      }
    }
    return instance;
  }
  
  /**
   * Each key of configJson is an event name whose value must be an object with integer delay,
   * trigger and weight and a string state; a null configJson does nothing.
   */
  @Override
  public void saveConfig(DaoSession daoSession, JSONObject configJson, long appVersion, long userId)
  {
    if (configJson == null) {
      return;
    }
    Iterator<String> keys = configJson.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // A JSONException is caught per key, so one malformed entry is logged and skipped while the
      // remaining keys are still saved.
      try
      {
        JSONObject inviteJsonObj = configJson.getJSONObject(key);
        
        AppInviteComment appInviteComment = new AppInviteComment();
        appInviteComment.setEventName(key);
        appInviteComment.setDelay(inviteJsonObj.getInt("delay"));
        appInviteComment.setTrigger(inviteJsonObj.getInt("trigger"));
        appInviteComment.setState(inviteJsonObj.getString("state"));
        appInviteComment.setWeight(inviteJsonObj.getInt("weight"));
        
        AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
        // Returning here ends the whole method, so no later keys are saved either.
        if (appInviteCommentDao == null)
        {
          LogUtil.info("saveConfig appInviteCommentDao == null");
          return;
        }
        QueryBuilder appInviteCommentQueryBuilder = appInviteCommentDao.queryBuilder();
        WhereCondition condition1 = AppInviteCommentDao.Properties.EventName.eq(key);
        appInviteCommentQueryBuilder.where(condition1);
        // Rows are matched by exact event name; when several exist, only the oldest by creation
        // time is refreshed.
        appInviteCommentQueryBuilder.orderAsc(AppInviteCommentDao.Properties.CreateTime);
        
        List<AppInviteComment> appInviteComments = appInviteCommentQueryBuilder.list();
        if ((appInviteComments != null) && (appInviteComments.size() != 0))
        {
          // an entry for this event already exists: refresh it from the config
          AppInviteComment updateAppInviteComment = appInviteComments.get(0);
          
          // alertTime and clickTime are left untouched, so reapplying the configuration does not
          // make an already shown event eligible again.
          updateAppInviteComment.setState(appInviteComment.getState());
          updateAppInviteComment.setTrigger(appInviteComment.getTrigger());
          updateAppInviteComment.setDelay(appInviteComment.getDelay());
          updateAppInviteComment.setAppVersion(appVersion);
          updateAppInviteComment.setUserId(userId);
          updateAppInviteComment.setWeight(appInviteComment.getWeight());
          
          appInviteCommentDao.update(updateAppInviteComment);
        }
        else
        {
          LogUtil.info("getUserPlayTime userPlayTimes is empty==================need insert ");
          appInviteComment.setAppVersion(appVersion);
          appInviteComment.setUserId(userId);
          // An alertTime of 0 marks the event as never shown, which getAlertEvent requires before
          // it treats the row as a candidate.
          appInviteComment.setAlertTime(0L);
          appInviteComment.setClickTime(0L);
          
          appInviteCommentDao.insert(appInviteComment);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        LogUtil.error("解析json出错", e);
      }
    }
  }
  
  /**
   * Returns the name of the event to show, or null when no event qualifies; a beginTime of 0 is
   * treated as unknown and yields null at once.
   */
  @Override
  public String getAlertEvent(DaoSession daoSession, long appVersion, long userId, long beginTime)
  {
    if (beginTime == 0L)
    {
      LogUtil.info("getAlertEvent beginTime == 0");
      return null;
    }
    AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
    if (appInviteCommentDao == null)
    {
      LogUtil.info("getAlertEvent appInviteCommentDao == null");
      return null;
    }
    QueryBuilder inviteCommentQueryBuilder = appInviteCommentDao.queryBuilder();
    // The ascending weight order carries over into allowedList, so the lowest weight wins when
    // several events are due.
    inviteCommentQueryBuilder.orderAsc(AppInviteCommentDao.Properties.Weight);
    
    List<AppInviteComment> inviteComments = inviteCommentQueryBuilder.list();
    if ((inviteComments == null) || (inviteComments.size() == 0))
    {
      LogUtil.info("getAlertEvent inviteComments is empty");
      return null;
    }
    List<AppInviteComment> allowedList = new ArrayList();
    
    long lastAlertTime = 0L;
    AppInviteComment lastAlertTimeObj = null;
    
    long nowTime = System.currentTimeMillis();
    // Only rows whose state equals "enable", ignoring case, are considered. Never-shown rows
    // become candidates once enough time has passed since beginTime. Shown rows only feed
    // lastAlertTime, which ends as the latest alert time among them, together with its row.
    for (AppInviteComment inviteComment : inviteComments) {
      if ("enable".equalsIgnoreCase(inviteComment.getState())) {
        if (inviteComment.getAlertTime() <= 0L)
        {
          // trigger is given in minutes
          if (nowTime - beginTime > inviteComment.getTrigger().intValue() * 60L * 1000L) {
            // For trigger 5 the threshold is 300000 ms, so a beginTime 400000 ms ago qualifies and
            // one exactly 300000 ms ago does not, because the test is strictly greater.
            allowedList.add(inviteComment);
            
            LogUtil.info("可以弹窗的数据----->" + inviteComment);
          }
        }
        else if (inviteComment.getAlertTime() > lastAlertTime)
        {
          lastAlertTime = inviteComment.getAlertTime();
          lastAlertTimeObj = inviteComment;
        }
      }
    }
    // difftime and delay do not depend on the loop item, so this loop either returns the
    // lowest-weight candidate or logs each candidate and falls through to null.
    for (AppInviteComment allow : allowedList) {
      // When no enabled row has ever been shown, the first candidate is returned without any delay
      // check.
      if (lastAlertTime == 0L)
      {
        LogUtil.info("没有上一次弹窗的时间，直接获取需要弹窗中的第一个对象----->" + allow);
        
        return allow.getEventName();
      }
      long difftime = nowTime - lastAlertTime;
      
      // The delay comes from the most recently shown event, not from the candidate: for delay 10
      // that event must have been shown at least 600000 ms ago, equality included.
      long delay = lastAlertTimeObj.getDelay().intValue() * 60L * 1000L;
      if (difftime >= delay)
      {
        LogUtil.info("有上一次弹窗的时间----->" + allow + "，----符合eventName=%s的delay的要求，delay=%d,difftime=%d", new Object[] {lastAlertTimeObj.getEventName(), Long.valueOf(delay), Long.valueOf(difftime) });
        
        return allow.getEventName();
      }
      LogUtil.info("有上一次弹窗的时间----->" + allow + "，----不-符合eventName=%s的delay要求，delay=%d,difftime=%d", new Object[] {lastAlertTimeObj.getEventName(), Long.valueOf(delay), Long.valueOf(difftime) });
    }
    return null;
  }
  
  /**
   * Returns the creation time of the oldest row, or 0 when the DAO is missing or no rows exist; 0
   * is also the beginTime that getAlertEvent rejects.
   */
  @Override
  public long getFirstCreateTime(DaoSession daoSession)
  {
    AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
    if (appInviteCommentDao == null)
    {
      LogUtil.info("getFirstCreateTime appInviteCommentDao == null");
      return 0L;
    }
    QueryBuilder inviteCommentQueryBuilder = appInviteCommentDao.queryBuilder();
    inviteCommentQueryBuilder.orderAsc(AppInviteCommentDao.Properties.CreateTime);
    inviteCommentQueryBuilder.limit(1);
    
    List<AppInviteComment> list = inviteCommentQueryBuilder.list();
    if ((list == null) || (list.size() < 1))
    {
      LogUtil.info("getFirstCreateTime list == null");
      return 0L;
    }
    AppInviteComment comment = list.get(0);
    if (comment == null)
    {
      LogUtil.info("getFirstCreateTime comment == null");
      return 0L;
    }
    return comment.getCreateTime();
  }
  
  /**
   * Stamps the current time on every row whose event name matches alertEvent ignoring case and
   * whose alertTime is still 0; rows already stamped keep their first alert time.
   */
  @Override
  public void updateAlertTime(DaoSession daoSession, String alertEvent)
  {
    AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
    if (appInviteCommentDao == null)
    {
      LogUtil.info("updateAlertTime appInviteCommentDao == null，eventName=" + alertEvent);
      return;
    }
    // All rows are loaded and filtered in memory rather than queried by name.
    List<AppInviteComment> inviteComments = appInviteCommentDao.loadAll();
    if ((inviteComments == null) || (inviteComments.size() == 0))
    {
      LogUtil.info("updateAlertTime updateList is empty eventName=" + alertEvent);
      return;
    }
    List<AppInviteComment> updateList = new ArrayList();
    
    long nowTime = System.currentTimeMillis();
    for (AppInviteComment inviteComment : inviteComments) {
      if ((alertEvent.equalsIgnoreCase(inviteComment.getEventName())) && 
        (inviteComment.getAlertTime() == 0L))
      {
        inviteComment.setAlertTime(nowTime);
        
        updateList.add(inviteComment);
      }
    }
    // The changed rows are written together through updateInTx, and nothing is written when no row
    // matched.
    if (updateList.size() > 0) {
      appInviteCommentDao.updateInTx(updateList);
    }
  }
}
