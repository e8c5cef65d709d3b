/*
 * Builds, for one session, its own config and DAO for each of the seven tables, and maps each
 * entity class to its DAO so the session's generic methods can find it. Configs come from the
 * master's map and are cloned first, so the identity cache chosen by type belongs to this session
 * alone. clear empties those caches, and the getters hand out the DAOs made in the constructor.
 */
package com.pw.sqlite.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pw.sqlite.model.AlertRecord;
import com.pw.sqlite.model.AppInviteComment;
import com.pw.sqlite.model.AppLogin;
import com.pw.sqlite.model.AppUserInvite;
import com.pw.sqlite.model.UserPlayDelay;
import com.pw.sqlite.model.UserPlayNoImage;
import com.pw.sqlite.model.UserPlayTime;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each one holds this session's identity cache.
     */
    private final DaoConfig appCrashDaoConfig;
    private final DaoConfig appInviteCommentDaoConfig;
    private final DaoConfig appLoginDaoConfig;
    private final DaoConfig appUserInviteDaoConfig;
    private final DaoConfig userPlayDelayDaoConfig;
    private final DaoConfig userPlayNoImageDaoConfig;
    private final DaoConfig userPlayTimeDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every call returns the same
     * instance.
     */
    private final AppCrashDao appCrashDao;
    private final AppInviteCommentDao appInviteCommentDao;
    private final AppLoginDao appLoginDao;
    private final AppUserInviteDao appUserInviteDao;
    private final UserPlayDelayDao userPlayDelayDao;
    private final UserPlayNoImageDao userPlayNoImageDao;
    private final UserPlayTimeDao userPlayTimeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, and clone would then
        // throw. Cloning keeps the cache set up next from leaking into the master's map or into
        // other sessions.
        appCrashDaoConfig = daoConfigMap.get(AppCrashDao.class).clone();
        // type decides the cache, e.g. IdentityScopeType.Session gives each DAO a cache of loaded
        // entities keyed by id.
        appCrashDaoConfig.initIdentityScope(type);

        appInviteCommentDaoConfig = daoConfigMap.get(AppInviteCommentDao.class).clone();
        appInviteCommentDaoConfig.initIdentityScope(type);

        appLoginDaoConfig = daoConfigMap.get(AppLoginDao.class).clone();
        appLoginDaoConfig.initIdentityScope(type);

        appUserInviteDaoConfig = daoConfigMap.get(AppUserInviteDao.class).clone();
        appUserInviteDaoConfig.initIdentityScope(type);

        userPlayDelayDaoConfig = daoConfigMap.get(UserPlayDelayDao.class).clone();
        userPlayDelayDaoConfig.initIdentityScope(type);

        userPlayNoImageDaoConfig = daoConfigMap.get(UserPlayNoImageDao.class).clone();
        userPlayNoImageDaoConfig.initIdentityScope(type);

        userPlayTimeDaoConfig = daoConfigMap.get(UserPlayTimeDao.class).clone();
        userPlayTimeDaoConfig.initIdentityScope(type);

        // Comes after every initIdentityScope call, because a DAO takes its identity cache from
        // the config when it is constructed.
        appCrashDao = new AppCrashDao(appCrashDaoConfig, this);
        appInviteCommentDao = new AppInviteCommentDao(appInviteCommentDaoConfig, this);
        appLoginDao = new AppLoginDao(appLoginDaoConfig, this);
        appUserInviteDao = new AppUserInviteDao(appUserInviteDaoConfig, this);
        userPlayDelayDao = new UserPlayDelayDao(userPlayDelayDaoConfig, this);
        userPlayNoImageDao = new UserPlayNoImageDao(userPlayNoImageDaoConfig, this);
        userPlayTimeDao = new UserPlayTimeDao(userPlayTimeDaoConfig, this);

        // Fills the session's class-to-DAO lookup; this first pair routes AlertRecord entities to
        // the DAO built from AppCrashDao's config.
        registerDao(AlertRecord.class, appCrashDao);
        registerDao(AppInviteComment.class, appInviteCommentDao);
        registerDao(AppLogin.class, appLoginDao);
        registerDao(AppUserInvite.class, appUserInviteDao);
        registerDao(UserPlayDelay.class, userPlayDelayDao);
        registerDao(UserPlayNoImage.class, userPlayNoImageDao);
        registerDao(UserPlayTime.class, userPlayTimeDao);
    }
    
    public void clear() {
        // Drops cached entities so that later loads read from the database; objects already handed
        // out are left as they are.
        appCrashDaoConfig.clearIdentityScope();
        appInviteCommentDaoConfig.clearIdentityScope();
        appLoginDaoConfig.clearIdentityScope();
        appUserInviteDaoConfig.clearIdentityScope();
        userPlayDelayDaoConfig.clearIdentityScope();
        userPlayNoImageDaoConfig.clearIdentityScope();
        userPlayTimeDaoConfig.clearIdentityScope();
    }

    public AppCrashDao getAppCrashDao() {
        return appCrashDao;
    }

    public AppInviteCommentDao getAppInviteCommentDao() {
        return appInviteCommentDao;
    }

    public AppLoginDao getAppLoginDao() {
        return appLoginDao;
    }

    public AppUserInviteDao getAppUserInviteDao() {
        return appUserInviteDao;
    }

    public UserPlayDelayDao getUserPlayDelayDao() {
        return userPlayDelayDao;
    }

    public UserPlayNoImageDao getUserPlayNoImageDao() {
        return userPlayNoImageDao;
    }

    public UserPlayTimeDao getUserPlayTimeDao() {
        return userPlayTimeDao;
    }

}
