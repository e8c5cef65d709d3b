/*
 * Stand-in state of the native player's playback side (part of the native SDK stand-in, see
 * ShadowPwNativeApi): the TF-card playback a camera streams from its card (where it plays, in which
 * mode, paused or not, at what rate) and the cloud playback the player runs from the files the app
 * downloads and hands it. No video is decoded: a playback is a position plus the events the Java
 * side waits for; a cloud file plays out frame by frame on the phone's clock.
 */
package com.pw.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.pw.sdk.api.NativeCloud.Device;
import com.pw.sdk.core.constant.ConstantSdkNativeSystemEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.IntSupplier;

public class NativePlayback {

    /** A running playback of one device. */
    static class Session {
        boolean cloud;
        int channels;
        /** The recording time now playing (ms), 0 before a frame showed. */
        long position;
        /** 1: every recording, 2: only the recordings of alarms (events). */
        int mode = 1;
        boolean paused;
        float rate = 1f;
        /** The cloud file now playing. */
        String file;
    }

    static final Map<Integer, Session> sessions = new HashMap<>();

    public static synchronized void reset() {
        sessions.clear();
    }

    /** The recording time the device's playback shows now, or 0 (for tests: what the player shows). */
    public static synchronized long positionOf(int deviceId) {
        Session session = sessions.get(deviceId);
        return session == null ? 0 : session.position;
    }

    public static synchronized boolean isPlaying(int deviceId) {
        return sessions.containsKey(deviceId);
    }

    public static synchronized boolean isPaused(int deviceId) {
        Session session = sessions.get(deviceId);
        return session != null && session.paused;
    }

    public static synchronized float rateOf(int deviceId) {
        Session session = sessions.get(deviceId);
        return session == null ? 0f : session.rate;
    }

    public static synchronized int modeOf(int deviceId) {
        Session session = sessions.get(deviceId);
        return session == null ? 0 : session.mode;
    }

    /**
     * The first time at or after fromMs that the card holds a recording (of an alarm only in mode
     * 2), looking through the days the card holds; 0 when there is none.
     */
    static long nextOnCard(Device dev, long fromMs, int mode) {
        String fromDay = NativeCloud.dayKey(fromMs);
        for (String key : new TreeSet<>(dev.tfDays.keySet())) {
            if (key.compareTo(fromDay) < 0) {
                continue;
            }
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(4, 6)) - 1,
                    Integer.parseInt(key.substring(6, 8)));
            long dayStart = day.getTimeInMillis();
            byte[] records = dev.tfDays.get(key);
            int first = (int) Math.max(0, (fromMs - dayStart) / 1000 / NativeCloud.SEC_PER_RECORD);
            for (int i = first; i < records.length; i++) {
                boolean recorded = records[i] < 0;
                boolean alarm = (records[i] & 0x7f) != 0;
                if (recorded && (mode != 2 || alarm)) {
                    return Math.max(fromMs, dayStart + i * NativeCloud.SEC_PER_RECORD * 1000L);
                }
            }
        }
        return 0;
    }

    /** The recording time a cloud file starts at, as the camera wrote it at the file's head; 0 when unreadable. */
    static long fileStart(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return 0;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return in.readLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /** How many frames a cloud file holds after its start time (0 when unreadable). */
    static int fileFrames(String path) {
        File file = path == null ? null : new File(path);
        return file == null || !file.isFile() ? 0 : (int) Math.max(0, (file.length() - 8) / NativeCloud.FRAME_BYTES);
    }

    /**
     * The player plays the session's cloud file frame by frame on the phone's clock, at the
     * session's rate, holding while paused; after the file's last frame it tells the app that the
     * file finished (event 456 for the device), unless the session stopped or took another file.
     */
    static void playFile(int deviceId, Session session, String path) {
        int frames = fileFrames(path);
        Handler player = new Handler(Looper.getMainLooper());
        player.post(new Runnable() {
            int shown;

            @Override
            public void run() {
                long frameMs;
                synchronized (ShadowPwNativeApi.class) {
                    if (sessions.get(deviceId) != session || !path.equals(session.file)) {
                        return;
                    }
                    shown += session.paused ? 0 : 1;
                    frameMs = Math.max(1, Math.round(1000f / NativePlayer.FPS / session.rate));
                }
                if (shown < frames) {
                    player.postDelayed(this, frameMs);
                } else {
                    NativeCloud.event(456, deviceId);
                }
            }
        });
    }

    /**
     * The camera plays its card on from the session's position: a frame (SYSTEM_EVENT_VIDEO_PACKET) at its
     * frame rate, faster or slower at the session's rate, and for each second played the time it
     * plays (SYSTEM_EVENT_GET_STREAM_TIME), on to the next recording when one ends; nothing while paused. Until
     * the playback stops, starts again or jumps, or the card holds nothing further.
     */
    static void playCard(Device dev, Session session) {
        NativePlayer.sendFrames(dev.id, new IntSupplier() {
            int shown;

            @Override
            public int getAsInt() {
                if (sessions.get(dev.id) != session || session.position == 0) {
                    return 0;
                }
                if (!session.paused) {
                    NativeCloud.event(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_PACKET, dev.id);
                    if (++shown % NativePlayer.FPS == 0) {
                        session.position = nextOnCard(dev, session.position + 1000, session.mode);
                        showTime(dev.id, session);
                    }
                }
                return Math.max(1, Math.round(1000f / NativePlayer.FPS / session.rate));
            }
        });
    }

    /** The player shows the first frame at the session's position: connected, a frame on each channel, the time. */
    static void showFrames(int deviceId, Session session) {
        if (NativeCloud.callback == null) {
            return;
        }
        NativeCloud.callback.onEvent(400, deviceId);
        for (int channel = 0; channel < Math.max(1, session.channels); channel++) {
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_FIRST_VIDEO_PACKET, deviceId, channel);
        }
        showTime(deviceId, session);
    }

    static void showTime(int deviceId, Session session) {
        if (NativeCloud.callback != null && session.position > 0) {
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_STREAM_TIME, deviceId, 0, session.position);
        }
    }
}
