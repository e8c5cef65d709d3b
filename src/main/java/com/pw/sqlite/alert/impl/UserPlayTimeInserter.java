/*
 * Appends one play-time record per call: insert builds a UserPlayTime with the given duration,
 * user id, event name, state and version code, plus the current wall-clock milliseconds as create
 * time, then inserts it via the DaoSession. Callers get no result: a null session is logged and
 * skipped, and exceptions are logged and swallowed. A double-checked singleton provides the
 * instance until release nulls it.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.UserPlayTime;
import com.pw.sqlite.util.LogUtil;

public class UserPlayTimeInserter {

	private static volatile UserPlayTimeInserter instance = null;

	private UserPlayTimeInserter() {
	}

	public static void release() {
		if (instance != null) {
			synchronized (UserPlayTimeInserter.class) {
				if (instance != null) {
					instance = null;
				}
			}
		}
	}

	public static UserPlayTimeInserter getInstance() {
		if (instance == null) {
			synchronized (UserPlayTimeInserter.class) {
				if (instance == null) {
					instance = new UserPlayTimeInserter();
				}
			}
		}
		return instance;
	}

	public void insert(DaoSession daoSession, long versionCode, long duration,
			long userId, String eventName, String state) {
		try {
			if (daoSession == null) {
				LogUtil.info("daoSession is null");
				return;
			}
			
			UserPlayTime userPlayTime = new UserPlayTime();
			userPlayTime.setCreateTime(System.currentTimeMillis());
			userPlayTime.setUserId(userId);
			userPlayTime.setEventName(eventName);
			userPlayTime.setState(state);
			userPlayTime.setDuration(duration);
			userPlayTime.setVersionCode(versionCode);
			daoSession.insert(userPlayTime);
		} catch (Exception e) {
			e.fillInStackTrace();
			LogUtil.error("insert userPlayTime has error,detail error=%s", e
					.getMessage());
		}
	}
}
