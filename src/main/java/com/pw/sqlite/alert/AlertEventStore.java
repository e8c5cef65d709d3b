package com.pw.sqlite.alert;

import com.pw.sqlite.dao.DaoSession;

import org.json.JSONObject;

/**
 * Persists the invite event configuration per event name and chooses which event, if any, is due
 * for an alert.
 */
public abstract interface AlertEventStore
{
  /**
   * Writes one row per top-level key of the JSON, tagged with the app version and user.
   */
  public abstract void saveConfig(DaoSession paramDaoSession, JSONObject paramJSONObject, long paramLong1, long paramLong2);
  
  /**
   * Returns the name of the event to alert now, or null when none is due.
   */
  public abstract String getAlertEvent(DaoSession paramDaoSession, long paramLong1, long paramLong2, long paramLong3);
  
  public abstract long getFirstCreateTime(DaoSession paramDaoSession);
  
  public abstract void updateAlertTime(DaoSession paramDaoSession, String paramString);
}
