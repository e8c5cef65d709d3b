package com.pw.sdk.core.constant.net;

/**
 * 网络运营商常量
 *      苹果那边无效，安卓只有一些
 */

public interface PwConstNetOper {

    /** 未知 */
    int XM_NET_UNKNOWN = 0;
    /** 电信 */
    int XM_NET_TEL = 1;
    /** 电信4g */
    int XM_NET_TEL_4G = 17;
    /** 联通 */
    int XM_NET_CNC = 2;
    /** 联通4g */
    int XM_NET_CNC_4g = 18;
    /** 移动 */
    int XM_NET_CMC = 3;
    /** 移动4g */
    int XM_NET_CMC_4G = 19;
    /** 教育网 */
    int XM_NET_EDU = 4;
    /** 无线 */
    int XM_NET_WLD = 5;
    /** 缺省 */
    int XM_NET_DEF = 6;
}
