/*
 * Tests connectivity by running the system ping command against four fixed addresses in turn and
 * reporting true on the first that answers. The build's market flavor picks which of two orderings
 * of the same four addresses is tried.
 */
package com.pw.sdk.android.util;

import com.pw.sdk.android.config.GlobalBuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {

    static final List<String> IP_ADDR_OTHER = new ArrayList<String>() {
        {
            add("114.114.114.114");
            add("223.5.5.5");
            add("8.8.8.8");
            add("1.1.1.1");
        }
    };

    static final List<String> IP_ADDR_GOOGLE = new ArrayList<String>() {
        {
            add("8.8.8.8");
            add("1.1.1.1");
            add("114.114.114.114");
            add("223.5.5.5");
        }
    };

    public static boolean ping() {
        // Only the exact text "othermarket" selects IP_ADDR_OTHER; any other flavor value gets
        // IP_ADDR_GOOGLE.
        List<String> ipAddrList = "othermarket".equals(GlobalBuildConfig.FLAVOR_MARKET) ? IP_ADDR_OTHER : IP_ADDR_GOOGLE;
        boolean isConnected = false;
        for (String ipAddr : ipAddrList) {
            // Pings run one after another, so with no network all four run before false comes
            // back.
            isConnected = pingByDomain(ipAddr);
            if (isConnected) {
                return isConnected;
            }
        }
        return isConnected;
    }

    public static boolean pingByDomain(String host) {
        // -c 2 sends two echo requests; ping exits with 0 when a reply arrives, and waitFor blocks
        // until it exits, with no timeout of its own.
        StringBuffer cmd = new StringBuffer("ping -c 2 ").append(host);
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd.toString());
            int status = process.waitFor();
            if (status != 0) {
                return false;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Only a zero exit status reaches this line. A nonzero exit status, an IOException or an
        // interruption returns false.
        return true;
    }
}
