/*
 * Writes one login record per call: insert fills a new AppLogin with the current wall-clock
 * milliseconds, the user id and the version code, and passes it to the DaoSession. A null session
 * is logged and skipped, and any exception is logged by message and swallowed. The instance comes
 * from a lazily built double-checked singleton; release drops it, so the next getInstance call
 * builds a new one.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.AppLogin;
import com.pw.sqlite.util.LogUtil;

public class AppLoginInserter {

	private static volatile AppLoginInserter instance = null;

	private AppLoginInserter() {
	}

	public static void release() {
		if (instance != null) {
			synchronized (AppLoginInserter.class) {
				if (instance != null) {
					instance = null;
				}
			}
		}
	}

	public static AppLoginInserter getInstance() {
		if (instance == null) {
			synchronized (AppLoginInserter.class) {
				if (instance == null) {
					instance = new AppLoginInserter();
				}
			}
		}
		return instance;
	}

	public void insert(DaoSession daoSession, long versionCode, long userId) {
		try {
			LogUtil.info("begin insert appLogin");
			if (daoSession == null) {
				LogUtil.info("daoSession is null");
				return;
			}

			AppLogin appLogin = new AppLogin();
			appLogin.setCreateTime(System.currentTimeMillis());
			appLogin.setUserId(userId);
			appLogin.setVersionCode(versionCode);
			daoSession.insert(appLogin);
		} catch (Exception e) {
			e.fillInStackTrace();
			LogUtil.error("insert AppLogin has error,detail error=%s", e
					.getMessage());
		}
	}
}
