/*
 * Stand-in for the maker's native SDK (the nine libraries PwNativeApi loads): the cloud the app
 * logs in to and the cameras bound to it, kept in memory. It is not the SDK: it holds accounts,
 * devices, each device's settings, shares, alarm pictures, TF-card and cloud recordings, and
 * answers the natives from that state (see ShadowPwNativeApi). It starts empty, like a fresh
 * install; a camera exists only once a test powers one on (powerOnCamera) and then binds it
 * through the app. Test-only: Robolectric runs it in place of the native code.
 */
package com.pw.sdk.api;

import com.google.gson.Gson;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.model.PwModAlarmInfo;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModNightVisionPropertyCollection;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NativeCloud {

    static final Gson GSON = new Gson();
    static final Random RANDOM = new Random();
    /** Records of an index file: one byte per 10 seconds of a day. */
    static final int SEC_PER_RECORD = 10;
    static final int RECORDS_PER_DAY = 86400 / SEC_PER_RECORD;

    static class Account {
        int id;
        String name;
        String pswMd5;
        String nickName;
        long registerSec;
        byte[] picture;
        String pushToken;
    }

    static class Share {
        int userId;
        String userName;
        boolean permissionSet;
        /** When the share was set and when it ends (seconds since 1970; 0: it never ends). */
        int created;
        int expire;
        int opType;
        long permission;
    }

    static class Picture {
        int ctime;
        int kind;
        byte[] jpeg;
    }

    static class Device {
        int id;
        String sn;
        String name;
        String params;
        String serverCode;
        String firmware = "IPC_V5.30.84";
        /** A newer firmware the cloud offers the camera, until it is installed. */
        String offeredFirmware;
        /** Whether the offered firmware may not be put off. */
        boolean offeredForce;
        String wifiSsid;
        /** The Wi-Fi networks the camera sees: name to password, and to signal level (1 weak to 4 strong). */
        final Map<String, String> wifiInSight = new LinkedHashMap<>();
        final Map<String, Integer> wifiLevels = new HashMap<>();
        /** The networks its last scan found (null before a scan), and how its last switch went (0 none yet, 3 wrong password, 5 not found, 6 joined). */
        List<String> wifiScan;
        int wifiSwitchState;
        /** The language its hotspot reports ("" none), and the file name of the voice pack it was sent (null before). */
        String lang = "";
        String voicePack;
        int ownerId;
        boolean online = true;
        boolean pairing;
        /** Its hotspot is open (it waits for a Wi-Fi to join); plugged into the home LAN by cable. */
        boolean hotspot;
        boolean wired;
        /** A 4G camera: the key the cloud holds for it, and whether it is already on its 4G network. */
        String secretKey;
        boolean inNet;
        /** The account a bind told the camera to register with, and the bind's outcome on the camera (PwBindApDevice status: 4 wrong Wi-Fi password, 5 Wi-Fi not found). */
        int pendingUserId;
        int bindStatus;
        int battery = 100;
        int tfStatus = 1;
        int tfTotalMb = 32 * 1024;
        final Map<String, Object> settings = new HashMap<>();
        final Map<Integer, Share> shares = new LinkedHashMap<>();
        /** Index records per day ("yyyyMMdd"): bit 7 marks a recording, the low bits its alarm kinds. */
        final Map<String, byte[]> tfDays = new HashMap<>();
        /** The cloud storage plan bought for it: its end (seconds), 0 until one is bought, and how many days it keeps. */
        long cloudPlanEndSec;
        int cloudPlanLoopDays;
        final List<Picture> pictures = new ArrayList<>();
        /** An NVR: the serials of the cameras it holds. */
        final List<String> nvrCameras = new ArrayList<>();
    }

    static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    static final Map<Integer, Device> devices = new LinkedHashMap<>();
    /** The cameras the app reaches over a local (no network) connection, by the id the app gives them. */
    static final Map<Integer, Device> localLinks = new HashMap<>();
    /** The cloud storage: object key to bytes. */
    static final Map<String, byte[]> cloudObjects = new HashMap<>();
    /** Verification codes sent, by account name. */
    static final Map<String, String> codes = new HashMap<>();
    /** When each account's device list last changed (seconds). */
    static final Map<Integer, Long> listChangedSec = new HashMap<>();
    /** The web store of user activity and app configuration, by key. */
    static final Map<String, String> webStore = new HashMap<>();
    /** The AI picture service: whether the app is linked to it, the pictures it was sent, and the "inaccurate" reports. */
    static boolean aiLinked;
    static final List<byte[]> aiPictures = new ArrayList<>();
    static int aiFeedbacks;

    /** The Wi-Fi networks around the cameras: name to password. None known means any network can be joined. */
    static final Map<String, String> routers = new LinkedHashMap<>();

    static ICbSys callback;
    static String netIp;
    static int sessionUserId;
    static long lastError;
    static ParamBind bindData;
    /** The search the app set up on the LAN or on a camera's hotspot. */
    static int searchType;
    static ParamSearch searchData;
    static OnLanSearchResult searchCallback;
    static int nextUserId = 10001;
    static int nextDeviceId = 1;

    static {
        publishStartConfigs();
    }

    /** The app configurations the cloud starts with (stubs/app-configs.properties: key = JSON). */
    private static void publishStartConfigs() {
        java.util.Properties configs = new java.util.Properties();
        try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream("stubs/app-configs.properties"),
                java.nio.charset.StandardCharsets.UTF_8)) {
            configs.load(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : configs.stringPropertyNames()) {
            publishAppConfig(key, configs.getProperty(key));
        }
    }

    /**
     * Empties the cloud. The app's registered callback and its connection stay: they belong to the
     * app's process, not to the cloud.
     */
    public static synchronized void reset() {
        accounts.clear();
        devices.clear();
        localLinks.clear();
        routers.clear();
        cloudObjects.clear();
        codes.clear();
        webStore.clear();
        publishStartConfigs();
        aiLinked = false;
        aiPictures.clear();
        aiFeedbacks = 0;
        listChangedSec.clear();
        sessionUserId = 0;
        lastError = 0;
        bindData = null;
        searchData = null;
        searchCallback = null;
        nextUserId = 10001;
        nextDeviceId = 1;
        NativePlayer.reset();
        NativePlayback.reset();
    }

    // ---- what a camera does (test code plays the camera) ----

    /**
     * A camera is switched on and waits to be bound (AP, QR code, sound or LAN bind). params is its
     * product code. Returns its device id.
     */
    public static synchronized int powerOnCamera(String sn, String params) {
        Device dev = findBySn(sn);
        if (dev == null) {
            dev = new Device();
            dev.id = nextDeviceId++;
            dev.sn = sn;
            dev.name = sn;
            devices.put(dev.id, dev);
        }
        dev.params = params;
        dev.pairing = true;
        dev.hotspot = true;
        dev.online = true;
        return dev.id;
    }

    /** The NVR holds these cameras (its channels), each bound as a camera of its own. */
    public static synchronized void nvrHolds(String nvrSn, String... cameraSns) {
        findBySn(nvrSn).nvrCameras.addAll(java.util.Arrays.asList(cameraSns));
    }

    /** A 4G camera is switched on: it holds a SIM and a key the cloud knows; inNet if it is already on its 4G network. */
    public static synchronized int powerOn4gCamera(String sn, String params, boolean inNet) {
        int id = powerOnCamera(sn, params);
        Device dev = devices.get(id);
        dev.secretKey = Long.toHexString(RANDOM.nextLong());
        dev.inNet = inNet;
        dev.hotspot = false;
        return id;
    }

    /** The text of the QR code printed on the camera: its MAC (the serial here), its kind and brand. */
    public static synchronized String qrCode(String sn) {
        Device dev = findBySn(sn);
        String kind = dev.secretKey == null ? "AP" : dev.inNet ? "4GNET" : "4G";
        return "PWQR:" + dev.sn + ":" + kind + ":B01M";
    }

    /**
     * An address on the home network the camera is on (its Wi-Fi, or the LAN by cable): each
     * network has its own /24 (10.x.y.0, from its name), host 1 is its router (also its DNS), and
     * the router leases the camera host 100 + its id (mod 100), which host 0 gives.
     */
    static String homeAddress(Device dev, int host) {
        int net = (dev.wired ? "LAN" : String.valueOf(dev.wifiSsid)).hashCode() & 0xffff;
        return "10." + (net >> 8) + "." + (net & 0xff) + "." + (host == 0 ? 100 + dev.id % 100 : host);
    }

    /** The gateway of the hotspot a camera opens while it waits to be bound. */
    public static synchronized String hotspotGateway(String sn) {
        return "192.168." + (100 + findBySn(sn).id % 100) + ".1";
    }

    /**
     * A battery camera's working statistics as it counts them: hours since it was first switched
     * on, hours awake and asleep, the alarms it raised and their seconds in all.
     */
    public static synchronized void countWorking(String sn, int totalHours, int workHours, int sleepHours, int alarmTimes, int alarmSec) {
        com.pw.sdk.core.model.PwModLowpowerDeviceStatistic statistic = new com.pw.sdk.core.model.PwModLowpowerDeviceStatistic();
        statistic.setTotalHours(totalHours);
        statistic.setWorkHours(workHours);
        statistic.setSleepHours(sleepHours);
        statistic.setAlarmTimes(alarmTimes);
        statistic.setAlarmSec(alarmSec);
        put(findBySn(sn), "lowPowerStatistic", statistic);
    }

    /** The password of the camera's hotspot (null while it has none). */
    public static synchronized String apPassword(String sn) {
        return (String) findBySn(sn).settings.get("apPsw");
    }

    /** The camera is plugged into the home LAN by cable. */
    public static synchronized void plugCable(String sn) {
        findBySn(sn).wired = true;
    }

    /** A Wi-Fi network the cameras can see and join with this password. */
    public static synchronized void addRouter(String ssid, String psw) {
        routers.put(ssid, psw);
    }

    /** The camera sees this Wi-Fi network (signal level 1 to 4); it joins it with this password. */
    public static synchronized void cameraSeesWifi(String sn, String ssid, String psw, int level) {
        Device dev = findBySn(sn);
        dev.wifiInSight.put(ssid, psw);
        dev.wifiLevels.put(ssid, level);
    }

    /** The camera reports this language (e.g. "fr") over its hotspot. */
    public static synchronized void cameraReportsLang(String sn, String lang) {
        findBySn(sn).lang = lang;
    }

    /** The file name of the voice pack the camera was sent, or null. */
    public static synchronized String voicePackOf(String sn) {
        return findBySn(sn).voicePack;
    }

    /** The camera was bound to that account before (and is reset now): the cloud still lists it there. */
    public static synchronized void bindCameraTo(String sn, String accountName) {
        Device dev = findBySn(sn);
        dev.ownerId = accountByName(accountName).id;
        listChanged(dev);
    }

    /** The account the camera is bound to, or null. */
    public static synchronized String ownerOf(String sn) {
        Device dev = findBySn(sn);
        Account owner = dev == null ? null : accounts.get(dev.ownerId);
        return owner == null ? null : owner.name;
    }

    /** The Wi-Fi the camera has joined, or null. */
    public static synchronized String wifiOf(String sn) {
        Device dev = findBySn(sn);
        return dev == null ? null : dev.wifiSsid;
    }

    /** The name the cloud holds for the camera. */
    public static synchronized String nameOf(String sn) {
        Device dev = findBySn(sn);
        return dev == null ? null : dev.name;
    }

    public static synchronized int idOf(String sn) {
        Device dev = findBySn(sn);
        return dev == null ? 0 : dev.id;
    }

    public static synchronized int accountId(String accountName) {
        Account account = accountByName(accountName);
        return account == null ? 0 : account.id;
    }

    /** The names of the objects in the cloud storage that start with the prefix. */
    public static synchronized List<String> cloudObjectNames(String prefix) {
        List<String> names = new ArrayList<>();
        for (String key : cloudObjects.keySet()) {
            if (key.startsWith(prefix)) {
                names.add(key);
            }
        }
        return names;
    }

    /** How many pictures the AI picture service was sent, and how many answers were reported inaccurate. */
    public static synchronized int aiPicturesReceived() {
        return aiPictures.size();
    }

    public static synchronized int aiInaccurateReports() {
        return aiFeedbacks;
    }

    /** The camera runs this firmware (its full version string, e.g. "IPC_V5.30.84"). */
    public static synchronized void installFirmware(String sn, String version) {
        findBySn(sn).firmware = version;
    }

    /** The camera's firmware has these AI abilities (the bits the camera reports, as ModelAICapSet reads them). */
    public static synchronized void giveCameraAi(String sn, int aiCapBits) {
        findBySn(sn).settings.put("aiCap", aiCapBits);
    }

    /** The cloud publishes an app configuration (JSON) under its key, as its operator does. */
    public static synchronized void publishAppConfig(String key, String json) {
        webStore.put("conf:" + key, json);
    }

    public static synchronized void setCameraOnline(String sn, boolean online) {
        Device dev = findBySn(sn);
        if (dev == null || dev.online == online) {
            return;
        }
        dev.online = online;
        if (isVisible(dev, sessionUserId)) {
            event(online ? 11 : 10, dev.id);
        }
        // its stream drops with it, and the SDK reports the stream's loss (error 707)
        if (!online && NativePlayer.streams.remove(dev.id) != null) {
            NativePlayer.talking.remove(dev.id);
            if (callback != null) {
                callback.onErr(707, dev.id);
            }
        }
    }

    /**
     * The camera sees an alarm now: it takes a picture of the alarm's minute (kept in the cloud
     * encrypted with its picture key), marks the minute on its card (the card indexes alarm
     * recordings by the minute) and tells its owner.
     */
    public static synchronized void cameraAlarm(String sn, int kind, byte[] jpeg) {
        Device dev = findBySn(sn);
        if (dev == null) {
            return;
        }
        long minute = wallClockMs() / 60000 * 60000;
        Picture picture = new Picture();
        picture.ctime = (int) (minute / 1000);
        picture.kind = kind;
        picture.jpeg = aes(javax.crypto.Cipher.ENCRYPT_MODE, pictureKey(dev), jpeg);
        dev.pictures.add(picture);
        mark(dev.tfDays, minute, minute + 60000, kind);
        // type 0: an alarm of the device, its kind after it (type 4 is a call from the camera)
        if (dev.ownerId != 0 && dev.ownerId == sessionUserId && callback != null) {
            callback.onEvent(14, dev.id, 0, kind, 0);
        }
    }

    /**
     * The cloud offers the camera a newer firmware: its owner, when logged in, is invited to
     * upgrade (force: the upgrade may not be put off).
     */
    public static synchronized void releaseFirmware(String sn, String version, boolean force) {
        Device dev = findBySn(sn);
        if (dev == null) {
            return;
        }
        dev.offeredFirmware = version;
        dev.offeredForce = force;
        if (dev.ownerId != 0 && dev.ownerId == sessionUserId && callback != null) {
            callback.onEvent(15, com.pw.sdk.core.jni.Update2MobileInvite.newInstance(dev.id, version, force ? 2 : 1, false));
        }
    }

    /** The camera's firmware version now. */
    public static synchronized String firmwareOf(String sn) {
        Device dev = findBySn(sn);
        return dev == null ? null : dev.firmware;
    }

    /** The point in its frame where the camera was told a lens looks (cameraFlag as sent), or null. */
    public static synchronized int[] lensLocationOf(String sn, int cameraFlag) {
        Device dev = findBySn(sn);
        return dev == null ? null : (int[]) dev.settings.get("lensLocation" + cameraFlag);
    }

    /** The camera records to its card from startMs to endMs; kind 0 is plain recording. */
    public static synchronized void recordToCard(String sn, long startMs, long endMs, int kind) {
        Device dev = findBySn(sn);
        if (dev != null) {
            mark(dev.tfDays, startMs, endMs, kind);
        }
    }

    /** The camera uploads recordings to its cloud folder and updates that day's index there. */
    public static synchronized void recordToCloud(String sn, long startMs, long endMs, int kind) {
        Device dev = findBySn(sn);
        if (dev == null) {
            return;
        }
        Map<String, byte[]> days = new HashMap<>();
        mark(days, startMs, endMs, kind);
        for (Map.Entry<String, byte[]> day : days.entrySet()) {
            String key = cloudIndexKey(dev, day.getKey());
            byte[] file = cloudObjects.get(key);
            if (file == null) {
                file = indexFile(new byte[RECORDS_PER_DAY]);
            }
            for (int i = 0; i < RECORDS_PER_DAY; i++) {
                file[16 + i] |= day.getValue()[i];
            }
            cloudObjects.put(key, file);
        }
        for (long t = startMs - startMs % (SEC_PER_RECORD * 1000L); t < endMs; t += SEC_PER_RECORD * 1000L) {
            cloudObjects.put(cloudSegmentKey(dev, t), segmentFile(t));
        }
    }

    /** How many 10-second records the device's cloud index marks from startMs for durationMs (for tests: what the cloud holds). */
    public static synchronized int cloudRecordsOf(String sn, long startMs, long durationMs) {
        Device dev = findBySn(sn);
        byte[] file = dev == null ? null : cloudObjects.get(cloudIndexKey(dev, dayKey(startMs)));
        if (file == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMs);
        int first = (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)) / SEC_PER_RECORD;
        int count = 0;
        for (int i = first; i < first + durationMs / 1000 / SEC_PER_RECORD && 16 + i < file.length; i++) {
            count += file[16 + i] < 0 ? 1 : 0;
        }
        return count;
    }

    /**
     * The cloud storage plan of the device is bought for that many days from now (only test code
     * buys: the app pays through the store, which answers unpaid here).
     */
    public static synchronized void buyCloudPlan(String sn, int days) {
        Device dev = findBySn(sn);
        if (dev != null) {
            dev.cloudPlanEndSec = wallClockMs() / 1000 + days * 86400L;
            dev.cloudPlanLoopDays = days;
        }
    }

    // ---- what the operator's web does (test code plays the operator) ----

    /**
     * The web sends the account a promotion message: the message's template, as the web keeps it
     * (the texts of each language, its state, picture and link), and an unread entry for it in the
     * account's activity list, sent at createTime ("yyyy-MM-dd HH:mm:ss", UTC) from app 168.
     */
    public static synchronized void sendPromotion(String accountName, long tid, String templateJson, String createTime) {
        Account account = accountByName(accountName);
        if (account == null) {
            return;
        }
        webStore.put("template:" + tid, templateJson);
        String key = "activity:" + account.id + ":" + account.name.toLowerCase();
        List<Map<String, Object>> entries = new ArrayList<>();
        String old = webStore.get(key);
        if (old != null) {
            entries = GSON.fromJson(old, new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {
            }.getType());
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("tid", tid);
        entry.put("app", 168);
        entry.put("state", 0);
        entry.put("create_time", createTime);
        entries.add(entry);
        webStore.put(key, GSON.toJson(entries));
    }

    // ---- helpers of the natives ----

    static Account account(int id) {
        return accounts.get(id);
    }

    static Account accountByName(String name) {
        if (name == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (account.name.equalsIgnoreCase(name)) {
                return account;
            }
        }
        return null;
    }

    static Device findBySn(String sn) {
        for (Device dev : devices.values()) {
            if (dev.sn.equalsIgnoreCase(sn)) {
                return dev;
            }
        }
        return null;
    }

    /** The camera whose hotspot has this gateway, while it waits to be bound. */
    static Device byHotspot(String gateway) {
        for (Device dev : devices.values()) {
            if (dev.hotspot && hotspotGateway(dev.sn).equals(gateway)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * The camera tries to join the Wi-Fi it was given (0 joined, 4 wrong password, 5 not found);
     * once joined it leaves hotspot mode and goes online.
     */
    static int joinWifi(Device dev, String ssid, String psw) {
        if (ssid == null || ssid.isEmpty()) {
            return dev.bindStatus = 5;
        }
        if (!routers.isEmpty()) {
            if (!routers.containsKey(ssid)) {
                return dev.bindStatus = 5;
            }
            if (!routers.get(ssid).equals(psw == null ? "" : psw)) {
                return dev.bindStatus = 4;
            }
        }
        dev.wifiSsid = ssid;
        dev.online = true;
        return dev.bindStatus = 0;
    }

    static Device device(int id) {
        return devices.get(id);
    }

    /** The device, if the logged-in user owns it or it is shared with them. */
    static Device mine(int id) {
        Device dev = devices.get(id);
        return dev != null && isVisible(dev, sessionUserId) ? dev : null;
    }

    /** The device, if it is the user's or the app is linked to it over a local connection. */
    static Device reachable(int id) {
        Device dev = mine(id);
        return dev != null ? dev : localLinks.get(id);
    }

    /** The camera whose hotspot has this address (the phone's gateway on it). */
    static Device onHotspot(int ip) {
        for (Device dev : devices.values()) {
            if (dev.hotspot && base.util.common.net.IpUtil.parseIp(hotspotGateway(dev.sn)) == ip) {
                return dev;
            }
        }
        return null;
    }

    static boolean isVisible(Device dev, int userId) {
        return userId != 0 && (dev.ownerId == userId || dev.shares.containsKey(userId));
    }

    /** The device list of the device's owner and of its sharees changed now. */
    static void listChanged(Device dev) {
        if (dev == null) {
            return;
        }
        if (dev.ownerId != 0) {
            changedNow(dev.ownerId);
        }
        for (Integer userId : dev.shares.keySet()) {
            changedNow(userId);
        }
    }

    /**
     * Stamps the user's list as changed now, in wall-clock seconds (Robolectric's clock would stand
     * still), later than its previous stamp so that every change shows.
     */
    private static void changedNow(int userId) {
        Long before = listChangedSec.get(userId);
        long now = java.time.Instant.now().getEpochSecond();
        listChangedSec.put(userId, before == null ? now : Math.max(now, before + 1));
    }

    static void event(int id) {
        if (callback != null) {
            callback.onEvent(id);
        }
    }

    static void event(int id, int data) {
        if (callback != null) {
            callback.onEvent(id, data);
        }
    }

    /** A setting as the device holds it: a copy of what was set, or the device's factory value. */
    static <T> T get(Device dev, String key, Class<T> type) {
        Object value = dev.settings.get(key);
        if (value == null) {
            return factory(type);
        }
        return GSON.fromJson(GSON.toJson(value), type);
    }

    static void put(Device dev, String key, Object value) {
        dev.settings.put(key, value == null ? null : GSON.fromJson(GSON.toJson(value), value.getClass()));
    }

    static int getInt(Device dev, String key, int factoryValue) {
        Object value = dev.settings.get(key);
        return value instanceof Integer ? (Integer) value : factoryValue;
    }

    @SuppressWarnings("unchecked")
    static <T> T factory(Class<T> type) {
        if (type == PwModAlarmState.class) {
            return (T) new PwModAlarmState(new PwModAlarmInfo(), new PwModAlarmInfo(), 0, 24);
        }
        if (type == PwModScheduleList.class) {
            return (T) new PwModScheduleList(new ArrayList<>());
        }
        if (type == PwModAlarmVoice.class) {
            // no alarm tone chosen yet: the camera reports an empty file name
            PwModAlarmVoice value = new PwModAlarmVoice();
            value.setVoiceFileName("");
            return (T) value;
        }
        if (type == PwModNetCfg.class) {
            // A camera is on DHCP; its addresses come from its network when asked (nGetNetCfg).
            PwModNetCfg value = new PwModNetCfg();
            value.setmDhcpEnable(true);
            value.setmDnsAddr(new int[2]);
            return (T) value;
        }
        if (type == AlarmZoneListResponse.class) {
            // a camera that has no zone set reports an empty list
            AlarmZoneListResponse value = new AlarmZoneListResponse();
            value.result = new ArrayList<>();
            return (T) value;
        }
        if (type == PwModSmartModeNightVision.class) {
            PwModSmartModeNightVision value = new PwModSmartModeNightVision();
            value.setNormal(new PwModNightVisionPropertyCollection());
            value.setAlarm(new PwModNightVisionPropertyCollection());
            return (T) value;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The native side reads and fills fields directly, as JNI does. */
    static Object field(Object object, String name) {
        try {
            Field f = findField(object.getClass(), name);
            f.setAccessible(true);
            return f.get(object);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Object object, String name, Object value) {
        try {
            Field f = findField(object.getClass(), name);
            f.setAccessible(true);
            f.set(object, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String md5(String text) {
        return md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes, in hex. */
    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A camera's picture key: its alarm pictures are kept encrypted with it. */
    static String pictureKey(Device dev) {
        return "key-" + dev.sn;
    }

    /** AES of the data under the key (the key's MD5 is the AES key); null when it does not decrypt. */
    static byte[] aes(int mode, String key, byte[] data) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new javax.crypto.spec.SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The code last sent to the account by mail or SMS (what its owner reads there), or null. */
    public static synchronized String codeSentTo(String accountName) {
        return codes.get(accountName.toLowerCase());
    }

    static String newCode(String accountName) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(accountName.toLowerCase(), code);
        return code;
    }

    /**
     * The time of the world the app lives in (ms). Robolectric runs this package instrumented, and
     * there System.currentTimeMillis reads its own clock, which starts near 0; the app reads the
     * real one.
     */
    static long wallClockMs() {
        return java.time.Instant.now().toEpochMilli();
    }

    static String dayKey(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static String cloudIndexKey(Device dev, String day) {
        return String.format("%s/%s/calviza_day_%s.index", bucketId(dev), day, day);
    }

    static String bucketId(Device dev) {
        return "dev" + dev.id;
    }

    /** The cloud key of the 10-second recording file that holds the time t. */
    static String cloudSegmentKey(Device dev, long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        String day = dayKey(t);
        return String.format("%s/%s/%s_%02d/calviza_%s_%02d_%02d_%02d.264", bucketId(dev), day, day,
                c.get(Calendar.HOUR_OF_DAY), day, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND) / SEC_PER_RECORD);
    }

    /** Bytes of one frame in a recording file (a plain frame, no picture). */
    static final int FRAME_BYTES = 32;

    /** A recording file: the time it starts at (ms, 8 bytes) and the record's frames at the cameras' frame rate. */
    static byte[] segmentFile(long startMs) {
        byte[] file = new byte[8 + SEC_PER_RECORD * NativePlayer.FPS * FRAME_BYTES];
        for (int i = 0; i < 8; i++) {
            file[i] = (byte) (startMs >>> (56 - 8 * i));
        }
        return file;
    }

    /** An index file: a 16-byte header ('V', version, seconds per record) and the records. */
    static byte[] indexFile(byte[] records) {
        byte[] file = new byte[16 + RECORDS_PER_DAY];
        byte[] head = String.format("V01%02d", SEC_PER_RECORD).getBytes();
        System.arraycopy(head, 0, file, 0, head.length);
        System.arraycopy(records, 0, file, 16, Math.min(records.length, RECORDS_PER_DAY));
        return file;
    }

    /** Marks the records from startMs to endMs, day by day, with bit 7 and the kind bits. */
    static void mark(Map<String, byte[]> days, long startMs, long endMs, int kind) {
        for (long t = startMs; t < endMs; t += SEC_PER_RECORD * 1000L) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            int second = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
            byte[] records = days.get(dayKey(t));
            if (records == null) {
                records = new byte[RECORDS_PER_DAY];
                days.put(dayKey(t), records);
            }
            records[second / SEC_PER_RECORD] |= (byte) (0x80 | (kind & 0x7f));
        }
    }

    static PicIndexData pictureIndex(Picture picture) {
        PicIndexData data = new PicIndexData();
        data.ctime = picture.ctime;
        return data;
    }

    static PwModTfState tfState(Device dev) {
        PwModTfState state = new PwModTfState();
        state.setmStatus(dev.tfStatus);
        state.setmTotalSize(dev.tfStatus == 1 ? dev.tfTotalMb : 0);
        int used = 0;
        for (byte[] day : dev.tfDays.values()) {
            for (byte b : day) {
                used += b != 0 ? 1 : 0;
            }
        }
        // about 1 MB per 10 seconds of recording
        state.setmFreeSize(dev.tfStatus == 1 ? Math.max(0, dev.tfTotalMb - used) : 0);
        return state;
    }
}
