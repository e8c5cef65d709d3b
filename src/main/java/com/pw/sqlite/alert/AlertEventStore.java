/*
 * Contract for storing invite alert settings per event, choosing which event to show next, reading
 * the earliest stored creation time and stamping an event as shown.
 */
package com.pw.sqlite.alert;

import com.pw.sqlite.dao.DaoSession;

import org.json.JSONObject;

public abstract interface AlertEventStore
{
  public abstract void saveConfig(DaoSession daoSession, JSONObject configJson, long appVersion, long userId);
  
  public abstract String getAlertEvent(DaoSession daoSession, long appVersion, long userId, long beginTime);
  
  public abstract long getFirstCreateTime(DaoSession daoSession);
  
  public abstract void updateAlertTime(DaoSession daoSession, String alertEvent);
}
