/*
 * Stand-in state of the native player and of the cameras' live side (part of the native SDK
 * stand-in, see ShadowPwNativeApi): which devices stream and in what definition, the pan/tilt a
 * camera's head is at, talk, the recordings running, and the digital zoom of each render surface.
 * No video is decoded: a stream is a state plus the events the Java side waits for.
 */
package com.pw.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pw.sdk.core.constant.ConstantSdkNativeSystemEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

public class NativePlayer {

    /** The frame rate the stand-in's cameras stream at. */
    static final int FPS = 15;
    static final int PAN_HOME = 180;
    static final int TILT_HOME = 0;

    /** Streaming devices and the definition each streams in. */
    static final Map<Integer, Integer> streams = new HashMap<>();
    /** Each camera's head: {pan, tilt}. */
    static final Map<Integer, int[]> panTilt = new HashMap<>();
    static final Set<Integer> talking = new HashSet<>();
    /** Devices whose player is set up. */
    static final Set<Integer> players = new HashSet<>();
    /** Running recordings: device to {start uptime, save paths}. */
    static final Map<Integer, Object[]> recordings = new HashMap<>();
    /** Digital zoom of each render surface. */
    static final Map<Integer, Float> zoomTimes = new HashMap<>();
    /** Where each device's player keeps its channels' cover pictures. */
    static final Map<Integer, java.util.List<String>> thumbPaths = new HashMap<>();
    /** The frame sender of each device's latest stream or card playback start. */
    static final Map<Integer, Runnable> senders = new HashMap<>();

    public static synchronized void reset() {
        streams.clear();
        panTilt.clear();
        talking.clear();
        players.clear();
        recordings.clear();
        zoomTimes.clear();
        thumbPaths.clear();
        senders.clear();
    }

    /**
     * The camera sends a frame (SYSTEM_EVENT_VIDEO_PACKET) at its frame rate on the phone's clock while this
     * start of its stream runs: until the stream stops or starts again.
     */
    static void sendFrames(int deviceId) {
        sendFrames(deviceId, () -> {
            if (!streams.containsKey(deviceId)) {
                return 0;
            }
            NativeCloud.event(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_PACKET, deviceId);
            return 1000 / FPS;
        });
    }

    /**
     * The device sends what it sends with each frame (frame, which tells the ms to the next one,
     * 0 once this start ended) on the phone's clock, until this start ends or its stream or
     * playback starts again.
     */
    static void sendFrames(int deviceId, IntSupplier frame) {
        Handler camera = new Handler(Looper.getMainLooper());
        Runnable sender = new Runnable() {
            @Override
            public void run() {
                int next;
                synchronized (ShadowPwNativeApi.class) {
                    if (senders.get(deviceId) != this || (next = frame.getAsInt()) <= 0) {
                        return;
                    }
                }
                camera.postDelayed(this, next);
            }
        };
        senders.put(deviceId, sender);
        camera.postDelayed(sender, 1000 / FPS);
    }

    /** Whether the device streams now (for tests: what the camera holds). */
    public static synchronized boolean isStreaming(int deviceId) {
        return streams.containsKey(deviceId);
    }

    public static synchronized int definitionOf(int deviceId) {
        Integer definition = streams.get(deviceId);
        return definition == null ? -1 : definition;
    }

    public static synchronized int[] panTiltOf(int deviceId) {
        int[] head = panTilt.get(deviceId);
        return head == null ? new int[]{PAN_HOME, TILT_HOME} : head.clone();
    }

    public static synchronized boolean isTalking(int deviceId) {
        return talking.contains(deviceId);
    }

    static int[] head(int deviceId) {
        int[] head = panTilt.get(deviceId);
        if (head == null) {
            head = new int[]{PAN_HOME, TILT_HOME};
            panTilt.put(deviceId, head);
        }
        return head;
    }

    /** Frames recorded since the recording started, at the stand-in's frame rate. */
    static int framesSince(long startUptime) {
        return (int) ((SystemClock.uptimeMillis() - startUptime) * FPS / 1000);
    }

    /** Writes a small file where the app expects a picture or a clip (a plain header, no image). */
    static boolean writeFile(String path, byte[] header) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A captured frame: a small plain grey JPEG picture (it decodes as a picture does). */
    static final byte[] JPEG = greyJpeg(64, 36);

    private static byte[] greyJpeg(int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0x808080);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
    /** An MP4 file-type box: a clip file with no frames. */
    static final byte[] MP4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
}
