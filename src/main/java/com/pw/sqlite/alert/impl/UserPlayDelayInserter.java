/*
 * Appends one playback-delay record per call: insert copies the version code, delay, user id,
 * event name and state into a new UserPlayDelay, stamps it with the current wall-clock
 * milliseconds and inserts it through the DaoSession. Each call adds a new row; nothing is looked
 * up or deduplicated. A null session ends the call after logging, any exception is logged and
 * swallowed, and the instance is a double-checked singleton that release clears.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.UserPlayDelay;
import com.pw.sqlite.util.LogUtil;

public class UserPlayDelayInserter {

	private static volatile UserPlayDelayInserter instance = null;

	private UserPlayDelayInserter() {
	}

	public static void release() {
		if (instance != null) {
			synchronized (UserPlayDelayInserter.class) {
				if (instance != null) {
					instance = null;
				}
			}
		}
	}

	public static UserPlayDelayInserter getInstance() {
		if (instance == null) {
			synchronized (UserPlayDelayInserter.class) {
				if (instance == null) {
					instance = new UserPlayDelayInserter();
				}
			}
		}
		return instance;
	}

	public void insert(DaoSession daoSession, long versionCode, long delay,
			long userId, String eventName, String state) {
		try {
			if (daoSession == null) {
				LogUtil.info("daoSession is null");
				return;
			}
			
			UserPlayDelay userPlayDelay = new UserPlayDelay();
			userPlayDelay.setCreateTime(System.currentTimeMillis());
			userPlayDelay.setUserId(userId);
			userPlayDelay.setEventName(eventName);
			userPlayDelay.setState(state);
			userPlayDelay.setDelay(delay);
			userPlayDelay.setVersionCode(versionCode);
			daoSession.insert(userPlayDelay);
		} catch (Exception e) {
			e.fillInStackTrace();
			LogUtil.error("insert UserPlayDelay has error,detail error=%s", e
					.getMessage());
		}
	}
}
