package com.pw.sdk.android.ext.model.base.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelWifiPasswordSetTest {

    /**
     * Adding a camera offers the password typed before for the chosen network, and the network
     * set last; the set is kept as JSON in the app settings.
     */
    @Test
    public void passwordsAreKeptPerNetworkAndTheLastOneIsOffered() {
        ModelWifiPasswordSet set = new ModelWifiPasswordSet();
        assertArrayEquals(new String[]{"", ""}, set.getLatestKeyAndValue());

        set.setPsw("home", "secret1");
        set.setPsw("office", "secret2");
        set.setPsw("home", "secret3");

        ModelWifiPasswordSet read = new Gson().fromJson(new Gson().toJson(set), ModelWifiPasswordSet.class);
        assertEquals("secret3", read.getPsw("home"));
        assertEquals("secret2", read.getPsw("office"));
        assertEquals("", read.getPsw("cafe"));
        assertArrayEquals(new String[]{"home", "secret3"}, read.getLatestKeyAndValue());
    }
}
