/*
 * Opens the database through GreenDaoUtil before each test and passes its DaoSession to the app's
 * singleton inserters, checker and store. The first test reads a login row back through a query
 * builder. The second adds play-time and login rows until the invite check passes, then writes an
 * event record after which it fails again. The third saves an alert config as JSON and asks which
 * event is due at two points in time.
 */
package com.pw.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sqlite.alert.impl.AlertEventStoreImpl;
import com.pw.sqlite.alert.impl.AppLoginInserter;
import com.pw.sqlite.alert.impl.EventRecordWriter;
import com.pw.sqlite.alert.impl.InviteEligibilityCheckerImpl;
import com.pw.sqlite.alert.impl.UserPlayTimeInserter;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.model.AppLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Rows written through the app's inserters are read back from the SQLite database that
 * GreenDaoUtil opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoRoundTripTest {

    /**
     * Every row and check in a test uses this version and the user id below, so queries match only
     * what that test wrote.
     */
    private static final long VERSION = 7050104L;
    private static final long USER = 10001L;
    private DaoSession session;

    @Before
    public void openDatabase() {
        // Runs before every test; the session taken here is the one each inserter, checker and
        // query uses.
        GreenDaoUtil.initGreenDao(RuntimeEnvironment.getApplication());
        session = GreenDaoUtil.getDaoSession();
    }

    @Test
    public void loginRowIsReadBack() {
        AppLoginInserter.getInstance().insert(session, VERSION, USER);

        List<AppLogin> rows = session.getAppLoginDao().queryBuilder()
                .where(AppLoginDao.Properties.UserId.eq(USER)).list();
        // Exactly one row for this user shows the insert wrote once and stored the version code
        // given.
        assertEquals(1, rows.size());
        assertEquals(VERSION, rows.get(0).getVersionCode());
    }

    @Test
    public void inviteWaitsForTwentyLoginsAndPlaysWithoutCrash() throws Exception {
        // Twenty play-time rows of 60 each are written first, so only the login count changes the
        // invite result below.
        for (int i = 0; i < 20; i++) {
            UserPlayTimeInserter.getInstance().insert(session, VERSION, 60, USER, "play", "ok");
        }
        for (int i = 0; i < 19; i++) {
            AppLoginInserter.getInstance().insert(session, VERSION, USER);
        }
        // With nineteen logins the check is false; the twentieth login, added next, makes it true.
        assertFalse(InviteEligibilityCheckerImpl.getInstance().canShowInvite(session, VERSION, USER));

        AppLoginInserter.getInstance().insert(session, VERSION, USER);
        assertTrue(InviteEligibilityCheckerImpl.getInstance().canShowInvite(session, VERSION, USER));

        // Sleeps a few milliseconds so the event record is written at a later clock time than the
        // last login.
        Thread.sleep(5);
        EventRecordWriter.getInstance().insertRecord(session, VERSION, USER);
        // After the record is written the same check turns false again, with the login and play
        // counts unchanged.
        assertFalse(InviteEligibilityCheckerImpl.getInstance().canShowInvite(session, VERSION, USER));
    }

    @Test
    public void aReviewInviteWaitsOutAMonthLongTriggerAndDelay() throws Exception {
        AlertEventStoreImpl store = AlertEventStoreImpl.getInstance();
        // 43200 minutes: thirty days
        store.saveConfig(session, new JSONObject(
                "{\"played\":{\"delay\":43200,\"trigger\":43200,\"state\":\"enable\",\"weight\":1},"
                        + "\"shared\":{\"delay\":43200,\"trigger\":0,\"state\":\"enable\",\"weight\":2}}"),
                VERSION, USER);
        long now = System.currentTimeMillis();
        long day = 86_400_000L;

        // Asked with a time one day back, the store returns the event named shared.
        assertEquals("shared", store.getAlertEvent(session, VERSION, USER, now - day));
        store.updateAlertTime(session, "shared");
        // After updateAlertTime for shared, asking with a time 31 days back gives null: no event
        // is returned.
        assertNull(store.getAlertEvent(session, VERSION, USER, now - 31 * day));
    }
}
