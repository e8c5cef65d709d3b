/*
 * Initialises MkvUtil with the Robolectric application, writes one value of each type, and reads
 * each back with the matching getter. It then checks that the backing file has content, and that a
 * removed string reads as null while a never-written int gives the default passed in.
 */
package com.pw.sdk.android.ext.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MkvUtilTest {

    @Test
    public void valuesStoredThroughMkvUtilAreReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        MkvUtil.init(app);

        MkvUtil.setLong("DeviceAppVer_7_12", 1700000000123L);
        MkvUtil.setInt("UserAdPartnerNumber_7", 26);
        MkvUtil.setString("name", "front door");
        MkvUtil.setBool("flag", true);

        assertEquals(1700000000123L, MkvUtil.getLong("DeviceAppVer_7_12", 0L));
        assertEquals(26, MkvUtil.getInt("UserAdPartnerNumber_7", -1));
        assertEquals("front door", MkvUtil.getString("name"));
        assertTrue(MkvUtil.getBool("flag"));
        // The store is a file under the app's files dir.
        assertTrue(new File(app.getFilesDir(), "mmkv/mmkv.default").length() > 0);

        // After remove, getString with no default gives null, the same as for a key never set.
        MkvUtil.remove("name");
        assertNull(MkvUtil.getString("name"));
        // A key never written returns the caller's default (-1 here) rather than zero.
        assertEquals(-1, MkvUtil.getInt("missing", -1));
    }
}
