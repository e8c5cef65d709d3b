/*
 * Appends one no-image playback record per call: insert fills a new UserPlayNoImage with the
 * current wall-clock milliseconds, user id, event name, state, duration and version code, then
 * inserts it through the DaoSession without checking for an existing row. A null session only logs
 * and returns; other failures are logged by message and swallowed. getInstance lazily builds one
 * shared instance under a class lock, and release clears it so the next call rebuilds it.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.UserPlayNoImage;
import com.pw.sqlite.util.LogUtil;

public class UserPlayNoImageInserter {

	private static volatile UserPlayNoImageInserter instance = null;

	private UserPlayNoImageInserter() {
	}

	public static void release() {
		if (instance != null) {
			synchronized (UserPlayNoImageInserter.class) {
				if (instance != null) {
					instance = null;
				}
			}
		}
	}

	public static UserPlayNoImageInserter getInstance() {
		if (instance == null) {
			synchronized (UserPlayNoImageInserter.class) {
				if (instance == null) {
					instance = new UserPlayNoImageInserter();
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

			UserPlayNoImage userPlayNoImage = new UserPlayNoImage();
			userPlayNoImage.setCreateTime(System.currentTimeMillis());
			
			userPlayNoImage.setUserId(userId);
			userPlayNoImage.setEventName(eventName);
			userPlayNoImage.setState(state);
			userPlayNoImage.setDuration(duration);
			userPlayNoImage.setVersionCode(versionCode);
			daoSession.insert(userPlayNoImage);
		} catch (Exception e) {
			e.fillInStackTrace();
			LogUtil.error("insert userPlayNoImage has error,detail error=%s", e
					.getMessage());
		}
	}
}
