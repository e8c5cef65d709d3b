/*
 * Decides whether an invite may be shown by running gates in order and stopping at the first
 * failure. An existing invite row for this user and version blocks it, either because its status
 * equals SqliteConfig.enabled or because it was updated within SqliteConfig.FIFTEEN_DAYS_MILLIS.
 * Next, at least 20 recent login rows and 20 recent play-time rows must exist, and the 20th of
 * each supplies the lower time bound for the remaining checks. Finally, at most one lag row and
 * one no-image row may follow the 20th play start, and no crash row may follow the 20th login
 * time. Missing DAOs yield null or Integer.MAX_VALUE, so the gate they feed fails.
 */
package com.pw.sqlite.alert.impl;

import com.pw.sqlite.alert.InviteEligibilityChecker;
import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;
import com.pw.sqlite.model.AppLogin;
import com.pw.sqlite.model.AppUserInvite;
import com.pw.sqlite.model.UserPlayTime;
import com.pw.sqlite.util.LogUtil;
import com.pw.sqlite.util.SqliteConfig;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class InviteEligibilityCheckerImpl
  implements InviteEligibilityChecker
{
  /**
   * Volatile so the double-checked locking in getInstance and release hands the reference safely
   * between threads.
   */
  private static volatile InviteEligibilityCheckerImpl instance = null;
  
  /**
   * Returns true when this user already has an invite record for this version that still blocks a
   * new one; a missing DAO or no matching row returns false, which lets canShowInvite go on.
   */
  private boolean checkHasInvite(DaoSession daoSession, long appVersion, long userId)
  {
    LogUtil.info("checkHasInvite param appVersion=%d,userId=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId) });
    
    AbstractDao appUserInviteDao = daoSession.getAppUserInviteDao();
    if (appUserInviteDao == null)
    {
      LogUtil.info("checkHasInvite appUserInviteDao==null");
      return false;
    }
    QueryBuilder queryBuilder = appUserInviteDao.queryBuilder();
    WhereCondition condition1 = AppUserInviteDao.Properties.UserId.eq(Long.valueOf(userId));
    WhereCondition condition2 = AppUserInviteDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    queryBuilder.where(condition1, condition2);
    // Only the oldest row by creation time for this user and version is inspected.
    queryBuilder.orderAsc(AppUserInviteDao.Properties.CreateTime);
    queryBuilder.limit(1);
    
    List<AppUserInvite> userInvites = queryBuilder.list();
    if ((userInvites == null) || (userInvites.size() == 0))
    {
      LogUtil.info("checkHasInvite userInvites is empty");
      return false;
    }
    AppUserInvite appUserInvite = userInvites.get(0);
    if (appUserInvite == null)
    {
      LogUtil.info("checkHasInvite appUserInvite is null");
      return false;
    }
    // A status equal to SqliteConfig.enabled blocks for this version whatever the update time is.
    if (appUserInvite.getStatus() == SqliteConfig.enabled)
    {
      LogUtil.info("checkHasInvite current version has goto market");
      
      return true;
    }
    // Otherwise the row blocks only while the time since its updateTime is at most
    // SqliteConfig.FIFTEEN_DAYS_MILLIS; after that the method returns false and the invite may be
    // offered again.
    long updateTime = appUserInvite.getUpdateTime();
    
    long curTimeMs = System.currentTimeMillis();
    
    LogUtil.info("checkHasInvite curTimeMs=%d,updateTime=%d,curTimeMs - updateTime=%d, Constant.M_CLICK_CANCEL_NEXT_MS=%d", new Object[] { Long.valueOf(curTimeMs), Long.valueOf(updateTime), 
      Long.valueOf(curTimeMs - updateTime), Long.valueOf(SqliteConfig.FIFTEEN_DAYS_MILLIS) });
    
    return curTimeMs - updateTime <= SqliteConfig.FIFTEEN_DAYS_MILLIS;
  }
  
  private InviteEligibilityCheckerImpl() {}
  
  /**
   * Drops the shared reference so that a later getInstance creates a new instance; the class keeps
   * no other fields, so nothing else is reset.
   */
  public static void release()
  {
    if (instance != null) {
      synchronized (InviteEligibilityCheckerImpl.class)
      {
        if (instance != null) {
          instance = null;
        }
      }
    }
  }
  
  /**
   * Finds the login rows for this app version created after now minus
   * SqliteConfig.THIRTY_DAYS_MILLIS; userId appears only in the log and is not part of the query.
   */
  private AppLogin getAppLogin(DaoSession daoSession, long appVersion, long userId)
  {
    LogUtil.info("getAppLogin param appVersion=%d,userId=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId) });
    if (daoSession == null)
    {
      LogUtil.info("getUserPlayTime daoSession == null");
      return null;
    }
    AbstractDao appLoginDao = daoSession.getAppLoginDao();
    if (appLoginDao == null)
    {
      LogUtil.info("getAppLogin appLoginDao == null");
      return null;
    }
    long now = System.currentTimeMillis();
    
    long lastDate = now - SqliteConfig.THIRTY_DAYS_MILLIS;
    
    QueryBuilder queryBuilder = appLoginDao.queryBuilder();
    
    WhereCondition condition1 = AppLoginDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    WhereCondition condition2 = AppLoginDao.Properties.CreateTime.gt(lastDate);
    
    queryBuilder.where(condition1, condition2);
    // Ascending order makes the 20th element the 20th oldest: with 25 matching rows it is returned
    // and the five newest are ignored.
    queryBuilder.orderAsc(AppLoginDao.Properties.CreateTime);
    
    List<AppLogin> appLogins = queryBuilder.list();
    if ((appLogins == null) || (appLogins.size() == 0))
    {
      LogUtil.info("getAppLogin appLogins is empty");
      return null;
    }
    // only the 20th record in query order is returned; fewer records yield null
    int count = 0;
    for (AppLogin appLogin : appLogins)
    {
      ++count;
      if (count == 20)
      {
        LogUtil.info("getAppLogin appLogins count=%d", new Object[] { Integer.valueOf(count) });
        
        return appLogin;
      }
    }
    LogUtil.info("getAppLogin result is null");
    return null;
  }
  
  /**
   * Counts crash rows for this version created strictly after loginTime by loading them and taking
   * the list size, and userId is only logged. Integer.MAX_VALUE on a missing session or DAO makes
   * the crashCount <= 0 gate fail, while no rows gives 0 and passes.
   */
  private int getCrashCount(DaoSession daoSession, long appVersion, long userId, long loginTime)
  {
    LogUtil.info("getCrashCount param appVersion=%d,userId=%d,time=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId), Long.valueOf(loginTime) });
    if (daoSession == null)
    {
      LogUtil.info("getCrashCount daoSession == null");
      return Integer.MAX_VALUE;
    }
    AbstractDao appCrashDao = daoSession.getAppCrashDao();
    if (appCrashDao == null)
    {
      LogUtil.info("getCrashCount appCrashDao == null");
      return Integer.MAX_VALUE;
    }
    QueryBuilder queryBuilder = appCrashDao.queryBuilder();
    
    WhereCondition condition1 = AppCrashDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    WhereCondition condition2 = AppCrashDao.Properties.CreateTime.gt(loginTime);
    queryBuilder.where(condition1, condition2);
    queryBuilder.orderAsc(AppCrashDao.Properties.CreateTime);
    
    List appCrashes = queryBuilder.list();
    
    if ((appCrashes == null) || (appCrashes.size() == 0))
    {
      LogUtil.info("getCrashCount appCrashes is empty");
      return 0;
    }
    LogUtil.info("getCrashCount appCrashes.size()=%d", new Object[] { Integer.valueOf(appCrashes.size()) });
    
    return appCrashes.size();
  }
  
  /**
   * Lazily creates the shared instance with double-checked locking; after release it is built
   * anew.
   */
  public static InviteEligibilityCheckerImpl getInstance()
  {
    if (instance == null) {
      synchronized (InviteEligibilityCheckerImpl.class)
      {
        if (instance == null) {
          instance = new InviteEligibilityCheckerImpl();
        }
      }
    }
    return instance;
  }
  
  /**
   * Counts the lag rows for this user and version matched against the play start time.
   * Integer.MAX_VALUE fails the "at most one" gate when the DAO is unavailable.
   */
  private long getUserPlayDelayCount(DaoSession daoSession, long appVersion, long userId, long time)
  {
    LogUtil.info("getUserPlayDelayCount param appVersion=%d,userId=%d,time=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId), Long.valueOf(time) });
    if (daoSession == null)
    {
      LogUtil.info("getUserPlayDelayCount daoSession == null");
      return Integer.MAX_VALUE;
    }
    AbstractDao userPlayDelayDao = daoSession.getUserPlayDelayDao();
    if (userPlayDelayDao == null)
    {
      LogUtil.info("getUserPlayDelayCount userPlayDelayDao == null");
      return Integer.MAX_VALUE;
    }
    QueryBuilder queryBuilder = userPlayDelayDao.queryBuilder();
    
    WhereCondition condition1 = UserPlayDelayDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    WhereCondition condition2 = UserPlayDelayDao.Properties.CreateTime.gt(time);
    // Unlike the login and crash queries, this one also filters on userId, and CreateTime must be
    // strictly after the play start time passed in.
    WhereCondition condition3 = UserPlayDelayDao.Properties.UserId.eq(Long.valueOf(userId));
    queryBuilder.where(condition1, condition2, condition3);
    queryBuilder.orderAsc(UserPlayDelayDao.Properties.CreateTime);
    
    // count() returns the number of matching rows from the database, so the ordering set above
    // does not change the result.
    long userPlayDelays = queryBuilder.count();
    
    LogUtil.info("getUserPlayDelayCount userPlayDelays.size()=%d", new Object[] { Long.valueOf(userPlayDelays) });
    
    return userPlayDelays;
  }
  
  /**
   * Same as getUserPlayDelayCount, but for rows with no image. The Integer.MAX_VALUE fallback also fails
   * the "at most one" gate.
   */
  private long getUserPlayNoImageCount(DaoSession daoSession, long appVersion, long userId, long time)
  {
    LogUtil.info("getUserPlayNoImageCount param appVersion=%d,userId=%d,time=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId), Long.valueOf(time) });
    if (daoSession == null)
    {
      LogUtil.info("getUserPlayNoImageCount daoSession == null");
      return Integer.MAX_VALUE;
    }
    AbstractDao userPlayNoImageDao = daoSession.getUserPlayNoImageDao();
    if (userPlayNoImageDao == null)
    {
      LogUtil.info("getUserPlayNoImageCount userPlayNoImageDao == null");
      return Integer.MAX_VALUE;
    }
    QueryBuilder queryBuilder = userPlayNoImageDao.queryBuilder();
    
    WhereCondition condition1 = UserPlayNoImageDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    
    // CreateTime must be strictly after the play start time, and as with the lag count the query
    // also filters on userId.
    WhereCondition condition2 = UserPlayNoImageDao.Properties.CreateTime.gt(time);
    WhereCondition condition3 = UserPlayNoImageDao.Properties.UserId.eq(Long.valueOf(userId));
    queryBuilder.where(condition1, condition2, condition3);
    queryBuilder.orderAsc(UserPlayNoImageDao.Properties.CreateTime);
    
    long userPlayNoImages = queryBuilder.count();
    
    LogUtil.info("getUserPlayNoImageCount userPlayNoImages.size()=%d", new Object[] { Long.valueOf(userPlayNoImages) });
    
    return userPlayNoImages;
  }
  
  /**
   * Like getAppLogin but also filtered by userId: returns the 20th oldest play-time row for this
   * user and version created within SqliteConfig.THIRTY_DAYS_MILLIS, or null when the session or
   * DAO is missing or fewer rows match.
   */
  private UserPlayTime getUserPlayTime(DaoSession daoSession, long appVersion, long userId)
  {
    LogUtil.info("getUserPlayTime param appVersion=%d,userId=%d", new Object[] { Long.valueOf(appVersion), Long.valueOf(userId) });
    if (daoSession == null)
    {
      LogUtil.info("getUserPlayTime daoSession == null");
      return null;
    }
    AbstractDao userPlayTimeDao = daoSession.getUserPlayTimeDao();
    if (userPlayTimeDao == null)
    {
      LogUtil.info("getUserPlayTime userPlayTimeDao == null");
      return null;
    }
    long now = System.currentTimeMillis();
    
    long lastDate = now - SqliteConfig.THIRTY_DAYS_MILLIS;
    
    QueryBuilder queryBuilder = userPlayTimeDao.queryBuilder();
    
    WhereCondition condition1 = UserPlayTimeDao.Properties.VersionCode.eq(Long.valueOf(appVersion));
    WhereCondition condition2 = UserPlayTimeDao.Properties.CreateTime.gt(lastDate);
    WhereCondition condition3 = UserPlayTimeDao.Properties.UserId.eq(Long.valueOf(userId));
    queryBuilder.where(condition1, condition2, condition3);
    queryBuilder.orderAsc(UserPlayTimeDao.Properties.CreateTime);
    
    List<UserPlayTime> userPlayTimes = queryBuilder.list();
    if ((userPlayTimes == null) || (userPlayTimes.size() == 0))
    {
      LogUtil.info("getUserPlayTime userPlayTimes is empty");
      
      return null;
    }
    // only the 20th record in query order is returned; fewer records yield null
    int count = 0;
    for (UserPlayTime userPlayTime : userPlayTimes)
    {
      ++count;
      if (count == 20) {
        return userPlayTime;
      }
    }
    // Reached only with 1 to 19 rows, so the logged count is always below 20.
    LogUtil.info("getUserPlayTime  count=%d", new Object[] { Integer.valueOf(count) });
    
    return null;
  }
  
  /**
   * Returns true only when every gate passes; each earlier false return skips the remaining
   * queries.
   */
  @Override
  public boolean canShowInvite(DaoSession daoSession, long appVersion, long userId)
  {
    boolean hasInvite = checkHasInvite(daoSession, appVersion, userId);
    LogUtil.info("checkHasInvite result=%b", new Object[] { Boolean.valueOf(hasInvite) });
    // An invite that still blocks, as judged by checkHasInvite, rules out showing another.
    if (hasInvite) {
      return false;
    }
    AppLogin appLogin = getAppLogin(daoSession, appVersion, userId);
    
    LogUtil.info("getAppLogin appLogin=" + appLogin);
    if (appLogin == null) {
      return false;
    }
    UserPlayTime userPlayTime = getUserPlayTime(daoSession, appVersion, userId);
    
    LogUtil.info("getUserPlayTime userPlayTime=" + userPlayTime);
    if (userPlayTime == null) {
      return false;
    }
    // The 20th play row's start time bounds the lag and no-image counts, while the 20th login
    // row's login time bounds the crash count.
    long startTime = userPlayTime.getStartTime();
    long loginTime = appLogin.getLoginTime();
    
    long userPlayDelayCount = getUserPlayDelayCount(daoSession, appVersion, userId, startTime);
    
    long userPlayNoImageCount = getUserPlayNoImageCount(daoSession, appVersion, userId, startTime);
    
    int crashCount = getCrashCount(daoSession, appVersion, userId, loginTime);
    
    LogUtil.info("userPlayDelayCount ==%d,userPlayNoImageCount=%d,crashCount=%d", new Object[] { Long.valueOf(userPlayDelayCount), 
      Long.valueOf(userPlayNoImageCount), Integer.valueOf(crashCount) });
    
    // Example: 1 lag row, 0 no-image rows and 0 crashes give true; a second lag row or a single
    // crash gives false, as does any Integer.MAX_VALUE fallback.
    return (userPlayDelayCount <= 1L) && (userPlayNoImageCount <= 1L) && (crashCount <= 0);
  }
}
