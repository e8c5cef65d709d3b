package com.pw.sdk.core.param.bind;

/**
 * What a bind hands to a camera: how it binds (AP, LAN, 4G), the Wi-Fi it joins and the account
 * and server it registers with. PwSdk.PwModuleBind fills the account fields before the data goes
 * to the native side; each builder fills the rest for its kind of bind.
 */
public class ParamBind {

    public static final int TYPE_IPC_AP = 1;
    public static final int TYPE_IPC_AP2 = 2;
    public static final int TYPE_IPC_AP_GET_DEVICE2 = 3;
    public static final int TYPE_LAN = 4;
    public static final int TYPE_4G = 5;

    public int bindType;
    public int wifiType;
    public String ssid;
    public String psw;
    public String reserve1;
    public String reserve2;
    public String lang;
    public String bssid;
    public int timeZoneSec;
    public String gateway;
    public String apGateway;
    public String macId;
    public String ip;
    public int mgr4gIp;

    public String serverCode;
    public int userId;
    public int mgrIp;
    public String partnerKey;
    public String userSvrName;
    public String userName;

    public String voiceFileName;
    public int voiceDataLength;
    public byte[] voiceData;
    public String voiceDataMD5;

    private ParamBind(int bindType) {
        this.bindType = bindType;
    }

    /**
     * Bind through the camera's own access point: the Wi-Fi the camera is to join.
     */
    public static class BuilderIpcAp {
        protected final ParamBind param;

        public BuilderIpcAp(int wifiType, String ssid, String psw, String reserve1, String reserve2, String lang,
                            String bssid, int timeZoneSec) {
            this(TYPE_IPC_AP, wifiType, ssid, psw, reserve1, reserve2, lang, bssid, timeZoneSec);
        }

        BuilderIpcAp(int bindType, int wifiType, String ssid, String psw, String reserve1, String reserve2, String lang,
                     String bssid, int timeZoneSec) {
            param = new ParamBind(bindType);
            param.wifiType = wifiType;
            param.ssid = ssid;
            param.psw = psw;
            param.reserve1 = reserve1;
            param.reserve2 = reserve2;
            param.lang = lang;
            param.bssid = bssid;
            param.timeZoneSec = timeZoneSec;
        }

        public void setApGateway(String apGateway) {
            param.apGateway = apGateway;
        }

        public ParamBind build() {
            return param;
        }
    }

    /**
     * Second version of the AP bind: also names the camera (its MAC) and the phone's gateway.
     */
    public static class BuilderIpcAp2 extends BuilderIpcAp {
        public BuilderIpcAp2(int wifiType, String ssid, String psw, String reserve1, String reserve2, String lang,
                             String bssid, int timeZoneSec, String gateway, String macId) {
            super(TYPE_IPC_AP2, wifiType, ssid, psw, reserve1, reserve2, lang, bssid, timeZoneSec);
            param.gateway = gateway;
            param.macId = macId;
        }
    }

    /**
     * Asks the camera behind the gateway (its access point) for its model before an AP bind.
     */
    public static class BuilderIpcApGetDevice2 {
        private final ParamBind param = new ParamBind(TYPE_IPC_AP_GET_DEVICE2);

        public BuilderIpcApGetDevice2(String gateway) {
            param.gateway = gateway;
        }

        public ParamBind build() {
            return param;
        }
    }

    /**
     * Bind of a wired camera found on the LAN.
     */
    public static class BuilderLanBind {
        private final ParamBind param = new ParamBind(TYPE_LAN);

        public BuilderLanBind(String ssid, String lang, String psw, String ip, String macId, String gateway, int mgr4gIp) {
            param.ssid = ssid;
            param.lang = lang;
            param.psw = psw;
            param.ip = ip;
            param.macId = macId;
            param.gateway = gateway;
            param.mgr4gIp = mgr4gIp;
        }

        public ParamBind build() {
            return param;
        }
    }

    /**
     * Bind of a 4G camera: the SSID is derived from the camera's id and secret key.
     */
    public static class Builder4GBind {
        private final ParamBind param = new ParamBind(TYPE_4G);

        public Builder4GBind(String ssid) {
            param.ssid = ssid;
        }

        public ParamBind build() {
            return param;
        }
    }
}
