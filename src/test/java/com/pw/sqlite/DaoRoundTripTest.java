package com.pw.sqlite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sqlite.alert.impl.AppLoginInserter;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.model.AppLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A login row written through the app's inserter is read back from the SQLite database that
 * GreenDaoUtil opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoRoundTripTest {

    @Test
    public void loginRowIsReadBack() {
        GreenDaoUtil.initGreenDao(RuntimeEnvironment.getApplication());
        AppLoginInserter.getInstance().insert(GreenDaoUtil.getDaoSession(), 7050104L, 10001L);

        List<AppLogin> rows = GreenDaoUtil.getDaoSession().getAppLoginDao().queryBuilder()
                .where(AppLoginDao.Properties.UserId.eq(10001L)).list();
        assertEquals(1, rows.size());
        assertEquals(7050104L, rows.get(0).getVersionCode());
    }
}
