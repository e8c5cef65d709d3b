/*
 * Carries the reported state of a device's cellular module: signal strength, operator code,
 * network technology, SIM and module identifiers, reserved fields and the online network type. Two
 * constructors fill the fields that are reported together, the longer one adding onlineNetType.
 * iccid and imei are set only through setters. getNetType derives a carrier label from two digits
 * of the imsi and logs through android.util.Log.
 */
package com.pw.sdk.core.model;

import android.util.Log;

/**
 * 4G IPC module params
 */

public class PwMod4GDeviceParams {
    private int RSSI; //信号强度
    private int oper; //运营商类型
    private String technology; //网络类型
    private String imsi; //sim卡ID
    private String cgsn; //4G模块ID
    private String iccid; //ICCID
    private String imei; //IMEI
    /**
     * The array is kept by reference in both constructors and in the setter, so later changes the
     * caller makes to it show through here.
     */
    private int[] reserve1;//保留字段，备扩展使用
    private String reserve2;//保留字段，备扩展使用
    private String reserve3;//保留字段，备扩展使用

    private int onlineNetType;// 在线网络类型

    public PwMod4GDeviceParams() {

    }

    /**
     * iccid, imei and onlineNetType keep their defaults: null, null and 0.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi,
                               String cgsn, int[] reserve1, String reserve2, String reserve3) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    /**
     * Same as the shorter constructor plus onlineNetType; iccid and imei are still null.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi,
                               String cgsn, int[] reserve1, String reserve2, String reserve3,
                               int onlineNetType) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.onlineNetType = onlineNetType;
    }


    public String getCgsn() {
        return cgsn;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * carrier name, taken from digits 4-5 of the imsi
     */
    public String getNetType() {
        // Guards substring(3, 5): a null imsi or one shorter than five characters returns "-"
        // instead of throwing.
        if (imsi == null || imsi.length() < 5) {
            Log.i("PwMod4GDeviceParams", "getNetType: imsi has error");
            return "-";
        }
        // Takes the characters at index 3 and 4. For example, an imsi beginning "12303" gives the
        // code "03", which selects the third carrier label below.
        String netTypeCode = imsi.substring(3, 5);
        // Logs the extracted code at info level on every call.
        Log.i("PwMod4GDeviceParams", "getNetType: netTypeCode: " + netTypeCode);
        // The code is compared as text, and equalsIgnoreCase behaves like equals for digits. 00,
        // 02, 04, 07 and 08 give the first label, 01, 06, 09 and 10 the second, and 03, 05, 11 and
        // 12 the third.
        if (netTypeCode.equalsIgnoreCase("00") || netTypeCode.equalsIgnoreCase("02") || netTypeCode.equalsIgnoreCase("04") || netTypeCode.equalsIgnoreCase("07") || netTypeCode.equalsIgnoreCase("08")
        ) {
            return "中国移动";
        } else if (netTypeCode.equalsIgnoreCase("01") || netTypeCode.equalsIgnoreCase("06") || netTypeCode.equalsIgnoreCase("09") || netTypeCode.equalsIgnoreCase("10")
        ) {
            return "中国联通";
        } else if (netTypeCode.equalsIgnoreCase("03") || netTypeCode.equalsIgnoreCase("05") || netTypeCode.equalsIgnoreCase("11") || netTypeCode.equalsIgnoreCase("12")
        ) {
            return "中国电信";
        } else {
            // Any other code, including non-digit text, returns "-", the same marker used for a
            // bad imsi, so callers cannot tell the two cases apart.
            return "-";
        }
    }

    public int getOnlineNetType() {
        return onlineNetType;
    }

    public int getOper() {
        return oper;
    }

    public int getRSSI() {
        return RSSI;
    }

    public int[] getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public String getTechnology() {
        return technology;
    }

    public void setCgsn(String cgsn) {
        this.cgsn = cgsn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOnlineNetType(int onlineNetType) {
        this.onlineNetType = onlineNetType;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setReserve1(int[] reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @Override
    public String toString() {
        // Prints only RSSI, oper, technology, imsi and cgsn; iccid, imei, the reserved fields and
        // onlineNetType are left out.
        return "RSSI:" + RSSI + ", oper:" + oper + ", technology:" + technology + ", imsi:" + imsi + ", cgsn:" + cgsn;
    }
}
