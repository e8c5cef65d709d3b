/*
 * Formats and parses dates with fixed patterns, in the default time zone or in GMT, and fetches
 * network time through a small SNTP client. getNtpTime calls getNtpTimeDefaultZero, which tries
 * the NTP_* hosts one by one with a single SntpClient until requestTime succeeds. It then combines
 * the client's stored server time with the monotonic tick at which that time was taken. format and
 * parse share one lazily created formatter in mSimpleDateFormat, and every other method builds its
 * own.
 */
package com.pw.sdk.android.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    public static final String DATE_FORMAT_DEF = "yyyy/MM/dd HH:mm:ss";
	public static final String DATE_FORMAT_DEF_MS = "yyyy/MM/dd HH:mm:ss,SSS";

	public static String curFormatToMs() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF_MS);
		return simpleDateFormat.format(new Date());
	}

	public static String curGMTFormat(String fmt) {
		SimpleDateFormat gmtFormat = new SimpleDateFormat(fmt);
		Date gmtTime = new Date();
		// Only the formatting zone changes; the Date is the current instant either way.
		gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return gmtFormat.format(gmtTime);
	}

	/**
	 * The GMT calendar changes calendar fields, not getTimeInMillis, so this equals the current
	 * epoch milliseconds.
	 */
	public static long curGMTFormat() {
		TimeZone gmtZone = TimeZone.getTimeZone("GMT");
		GregorianCalendar gmtCalendar = new GregorianCalendar(gmtZone);
		gmtCalendar.setTime(new Date());
		return gmtCalendar.getTimeInMillis();
	}

    /**
     * Shared by format and parse; whichever runs first creates it with DATE_FORMAT_DEF in the
     * default zone.
     */
    public static SimpleDateFormat mSimpleDateFormat;

    public static String format(long time) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        Calendar cal = Calendar.getInstance();
        // Sum of the zone and daylight offsets in milliseconds, taken for the current moment.
        int offsetHour = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // time is in seconds. Subtracting the current offset before formatting in the local zone
        // prints the UTC clock reading: at UTC+8, time 60 gives 60000 - 28800000 ms, shown as
        // 1970/01/01 00:01:00.
        Date date = new Date(time * 1000 - offsetHour);
        return mSimpleDateFormat.format(date);
    }

    public static String formatTime(Time time) {
        // toMillis(false) lets the Time's own daylight flag decide the offset.
        return formatToMs(time.toMillis(false));
    }

    public static String formatToMs(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF_MS);
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatToMs1(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    public static Date parse(String timeStr) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }

        try {
            // Text that doesn't match DATE_FORMAT_DEF gives null after the stack trace is printed.
            return mSimpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * 将毫秒时长格式化为 mm:ss
	 */
    public static String formatDurationToMmSs(long time) {
        // Whole seconds only, and minutes aren't wrapped into hours: 3725000 ms gives 3725 s and
        // "62:05".
        long duration = time/1000;
        return String.format("%02d:%02d", duration/60, duration%60);
    }

    public static String int2String(int time){
        Calendar cal = Calendar.getInstance();
        int offsetHour = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // Same seconds-to-UTC-clock shift as format, but with a month-first pattern and a fresh
        // formatter.
        Date date = new Date(Long.parseLong(String.valueOf(time))*1000 -offsetHour);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    public static String ntpGMTFormat(String fmt) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat(fmt);
        // Can block on network requests; if no server answers, the local clock is used instead.
        Date gmtTime = new Date(getNtpTime());
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmtFormat.format(gmtTime);
    }

    public static long getNtpTime() {
        long ntpTime = getNtpTimeDefaultZero();
        // 0 marks that every server failed, so the system clock stands in.
        if (ntpTime == 0) {
            ntpTime = System.currentTimeMillis();
        }
        return ntpTime;
    }

    public static long getNtpTimeDefaultZero() {
        SntpClient sntpClient = new SntpClient();
        boolean isRequest = false;
        // Each host gets a 2000 ms receive timeout and the chain stops at the first success, so
        // with no answers up to eight timeouts run back to back.
        isRequest = sntpClient.requestTime(NTP_GOV, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_POOL_JP, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_CN, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_US, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_SG, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_KR, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_DE, 2000);

        if (isRequest == false)
            isRequest = sntpClient.requestTime(NTP_POOL, 2000);


        if (isRequest) {
            // Advances the server time by the monotonic milliseconds since the reply arrived:
            // server time 1,000,000, reference tick 500 and current tick 800 give 1,000,300.
            return sntpClient.getNtpTime() + System.nanoTime()/1000000 - sntpClient.getNtpTimeReference();
        }
        return 0;
    }

    /**
     * Tried in the fixed order of getNtpTimeDefaultZero, not in declaration order; the fields are
     * public and non-final, so other code can point them elsewhere.
     */
    public static String NTP_GOV = "time.nist.gov";
    public static String NTP_CN = "cn.ntp.org.cn";
    public static String NTP_KR = "kr.ntp.org.cn";
    public static String NTP_SG = "sgp.ntp.org.cn";
    public static String NTP_DE = "de.ntp.org.cn";
    public static String NTP_US = "us.ntp.org.cn";
    public static String NTP_POOL = "pool.ntp.org.cn";
    public static String NTP_POOL_JP = "jp.pool.ntp.org";

    static class SntpClient {

        /**
         * Standard NTP layout: UDP port 123, client mode 3, version 3, and a 48-byte packet with
         * originate, receive and transmit timestamps at bytes 24, 32 and 40.
         */
        private static final int NTP_PORT = 123;
        private static final int NTP_MODE_CLIENT = 3;
        private static final int NTP_VERSION = 3;
        private static final int NTP_PACKET_SIZE = 48;
        private static final int ORIGINATE_TIME_OFFSET = 24;
        private static final int RECEIVE_TIME_OFFSET = 32;
        private static final int TRANSMIT_TIME_OFFSET = 40;
        /**
         * 70 years of 365 days plus 17 leap days, which is 25,567 days or 2,208,988,800 seconds,
         * separate NTP's 1900 epoch from Java's 1970 epoch.
         */
        private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
        /**
         * Set only by a successful requestTime: the server-adjusted time in ms, the monotonic ms
         * tick at the reply, and the round trip.
         */
        private long mNtpTime;
        private long mNtpTimeReference;
        private long mRoundTripTime;

        private long read32(byte[] buffer, int offset) {
            int i0 = buffer[offset];
            int i1 = buffer[offset+1];
            int i2 = buffer[offset+2];
            int i3 = buffer[offset+3];
            // Turns each signed byte into 0..255: byte -1 gives (-1 & 0x7F) + 0x80 = 255. The four
            // bytes are then joined big-endian.
            i0 = (i0 & 0x80)==0x80?(i0&0x7F) + 0x80:i0;
            i1 = (i1 & 0x80)==0x80?(i1&0x7F) + 0x80:i1;
            i2 = (i2 & 0x80)==0x80?(i2&0x7F) + 0x80:i2;
            i3 = (i3 & 0x80)==0x80?(i3&0x7F) + 0x80:i3;
            return (((long)i0)<<24)+(((long)i1) << 16)+(((long)i2) << 8)+i3;
        }

        private long readTimeStamp(byte[] buffer, int offset) {
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);
            // The first 32 bits are seconds since 1900 and the next 32 a binary fraction; a
            // fraction of 0x80000000 adds 500 ms.
            return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
        }

        private void writeTimeStamp(byte[] buffer, int offset, long time) {
            long seconds = time/1000L;
            long milliseconds = time - seconds*1000L;
            seconds += OFFSET_1900_TO_1970;

            buffer[offset++] = (byte)(seconds>>24);
            buffer[offset++] = (byte)(seconds>>16);
            buffer[offset++] = (byte)(seconds>>8);
            buffer[offset++] = (byte)(seconds>>0);
            // Milliseconds become a 32-bit fraction: 1500 ms gives 1 second and fraction
            // 0x80000000, written as 0x80, 0, 0, and the lowest byte gets a random value instead
            // of the computed one.
            long fraction = milliseconds * 0x100000000L / 1000L;
            buffer[offset++] = (byte)(fraction>>24);
            buffer[offset++] = (byte)(fraction>>16);
            buffer[offset++] = (byte)(fraction>>8);
            buffer[offset++] = (byte)(Math.random()*255.0);
        }

        public boolean requestTime(String host, int timeout) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                InetAddress address = InetAddress.getByName(host);
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
                // First byte 3 | (3 << 3) = 27, meaning version 3 in client mode.
                buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION<< 3);

                long requestTime = System.currentTimeMillis();
                // Monotonic ticks time the exchange, so a wall-clock change during the request
                // doesn't skew it.
                long requestTicks = System.nanoTime()/1000000;
                // The server copies this transmit stamp into the reply's originate field, which is
                // read back below.
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

                socket.send(request);
                // The reply overwrites the same buffer the request used.
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);

                long responseTicks = System.nanoTime()/1000000;
                // Local time at the reply, derived from the send time plus the monotonic elapsed
                // ms.
                long responseTime = requestTime + (responseTicks - requestTicks);
                socket.close();

                long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
                long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
                long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
                // The round trip excludes the server's processing time between its receive and
                // transmit stamps.
                long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
                // Offset ((T2 - T1) + (T3 - T4)) / 2: with originate 1000, receive 1060, transmit
                // 1070 and response 1030, the offset is (60 + 40) / 2 = 50.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2;
                mNtpTime = responseTime + clockOffset;
                mNtpTimeReference = responseTicks;
                mRoundTripTime = roundTripTime;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }


        public long getNtpTime() {
            return mNtpTime;
        }

        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        public long getRoundTripTime() {
            return mRoundTripTime;
        }
    }

}
