/*
 * Appends one record per call, stamped with the current time, user id and app version, through the
 * session's generic insert. The lazily created shared instance holds no state, and release only
 * clears the static reference so that the next getInstance builds a new one.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.AlertRecord;

public class EventRecordWriter
{
  private static volatile EventRecordWriter instance = null;
  
  private EventRecordWriter() {}
  
  public static void release() {
    if (instance != null) {
      synchronized (EventRecordWriter.class) {
        if (instance != null) {
          instance = null;
        }
      }
    }
  }
  
  public static EventRecordWriter getInstance() {
    if (instance == null) {
      synchronized (EventRecordWriter.class) {
        if (instance == null) {
          instance = new EventRecordWriter();
        }
      }
    }
    return instance;
  }
  
  public void insertRecord(DaoSession daoSession, long appVersion, long userId) {
    AlertRecord record = new AlertRecord();
    record.setCreateTime(System.currentTimeMillis());
    record.setUserId(userId);
    record.setAppVersion(appVersion);
    daoSession.insert(record);
  }
}
