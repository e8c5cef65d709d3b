/*
 * Creates or updates the invite record for a version code and user pair. insert queries for a row
 * matching both, reuses the first match or builds a new entity, sets update time, user, version
 * and operator type, then writes it with insertOrReplace. A new entity gets the same timestamp for
 * create and update time, while a reused one keeps its stored create time. A null session or DAO
 * ends the call after logging, and any exception is logged and swallowed.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.AppUserInvite;
import com.pw.sqlite.util.LogUtil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class AppUserInviteInserter {

	private static volatile AppUserInviteInserter instance = null;

	private AppUserInviteInserter() {
	}

	public static void release() {
		if (instance != null) {
			synchronized (AppUserInviteInserter.class) {
				if (instance != null) {
					instance = null;
				}
			}
		}
	}

	public static AppUserInviteInserter getInstance() {
		if (instance == null) {
			synchronized (AppUserInviteInserter.class) {
				if (instance == null) {
					instance = new AppUserInviteInserter();
				}
			}
		}
		return instance;
	}

	public void insert(DaoSession daoSession, long versionCode, long userId,
			int operatorType) {
		try {
			LogUtil
					.info(
							"insert AppUserInvite versionCode =%d, userId=%d,  operatorType=%d",
							versionCode, userId, operatorType);
			if (daoSession == null) {
				LogUtil.info("daoSession is null");
				return;
			}
			long createTime = System.currentTimeMillis();
			AbstractDao appUserInviteDao = daoSession
					.getAppUserInviteDao();

			if (appUserInviteDao == null) {
				LogUtil.info("appUserInviteDao is null");
				return;
			}
			QueryBuilder<AppUserInvite> userInviteQueryBuilder = appUserInviteDao
					.queryBuilder();
			userInviteQueryBuilder.where(AppUserInviteDao.Properties.VersionCode.eq(versionCode),
					AppUserInviteDao.Properties.UserId.eq(userId));

			// Only one matching row is fetched; if several rows share the pair, only the first one
			// returned is updated.
			userInviteQueryBuilder.limit(1);
			List<AppUserInvite> userInviteList = userInviteQueryBuilder.list();
			AppUserInvite appUserInvite = null;
			if (userInviteList == null || userInviteList.size() == 0) {
				appUserInvite = new AppUserInvite();
				appUserInvite.setCreateTime(createTime);

			} else {
				appUserInvite = userInviteList.get(0);
			}

			appUserInvite.setUpdateTime(createTime);
			appUserInvite.setUserId(userId);
			appUserInvite.setVersionCode(versionCode);
			appUserInvite.setOperatorType(operatorType);

			// A reused entity carries its id, so its existing row is replaced; a new entity has
			// none and gets a fresh row id.
			daoSession.insertOrReplace(appUserInvite);
		} catch (Exception e) {
			e.fillInStackTrace();
			LogUtil.error("insert AppUserInvite has error,detail error=%s", e
					.getMessage());
		}
	}
}
