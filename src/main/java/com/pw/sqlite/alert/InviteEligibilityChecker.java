/*
 * Contract that decides whether an invite may be shown to a user for an app version.
 */
package com.pw.sqlite.alert;

import com.pw.sqlite.dao.DaoSession;

public abstract interface InviteEligibilityChecker
{
  public abstract boolean canShowInvite(DaoSession daoSession, long appVersion, long userId);
}
