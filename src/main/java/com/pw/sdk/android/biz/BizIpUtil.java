/*
 * Resolves a login server's IPv4 address from a server code. It builds a host name from the code,
 * runs the blocking DNS lookup on the shared executor, waits up to three seconds and returns the
 * first IPv4 address as text. Every failure path returns an empty string rather than null: an
 * empty code, an unknown host, a timeout, an interrupt, or a result containing only IPv6
 * addresses.
 */
package com.pw.sdk.android.biz;

import common.debug.log.core.DebugLogger;

import android.text.TextUtils;

import com.pw.sdk.android.thread.ThreadExeUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BizIpUtil {

    private BizIpUtil() {
    }

    public static String getLoginServerIp(String serverCode) {
        DebugLogger.i("[Login]GetServerIpAddress: serverCode=[" + serverCode + "]");
        if(TextUtils.isEmpty(serverCode)){
            return "";
        }

        // The server code becomes the leftmost label of a fixed domain suffix.
        final String domain = String.format("%s.server.example", serverCode);
        InetAddress[] inetAddressArray;
        {
            // The worker thread fills this list, and it is read here only after the latch is
            // released; await gives the reader a consistent view of what the worker added.
            final List<InetAddress> inetAddressList = new ArrayList<>();
            CountDownLatch latch = new CountDownLatch(1);
            ThreadExeUtil.execGlobal("getHostIpv4", new Runnable() {
                @Override
                public void run() {
                    try {
                        InetAddress[] inetAddressArray = InetAddress.getAllByName(domain);
                        inetAddressList.addAll(Arrays.asList(inetAddressArray));
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } finally {
                        // Counting down in finally releases the waiter as soon as the lookup
                        // fails, instead of after the full three seconds.
                        latch.countDown();
                    }
                }
            });
            boolean done = false;
            try {
                // On timeout or interrupt the list is not read and the method goes on with
                // no addresses.
                done = latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            inetAddressArray = done ? inetAddressList.toArray(new InetAddress[0]) : new InetAddress[0];
        }

        Inet4Address address = null;
        // Takes the first IPv4 entry in resolver order and skips IPv6 entries.
        for (InetAddress inetAddress : inetAddressArray) {
            if (inetAddress instanceof Inet4Address) {
                address = (Inet4Address) inetAddress;
                break;
            }
        }

        if (address == null) {
            DebugLogger.i("[Login]GetServerIpAddress: domain=[" + domain + "],address=[]");
            return "";
        } else {
            String result = address.getHostAddress();
            DebugLogger.i("[Login]GetServerIpAddress: domain=[" + domain + "],address=[" + result + "]");
            return result;
        }
    }

}
