package com.pw.sdk.android.ext.constant.function;

/**
 * 设备功能常量
 *
 */
public class PwDevFunction {

    /**
     * 排序
     */
    public static final int FUNC_SORT = 100;

    /**
     * 卡录
     */
    public static final int FUNC_CARD_PLAY_BACK = 0;

    /**
     * 云录
     */
    public static final int FUNC_CLOUD_PLAY_BACK = 1;

    /**
     * PTZ
     */
    public static final int FUNC_PTZ = 2;

    /**
     * 对讲
     */
    public static final int FUNC_TALK = 3;

    /**
     * 拍照
     */
    public static final int FUNC_CAPTURE = 4;

    /**
     * 录像
     */
    public static final int FUNC_RECORD = 5;

    /**
     * 灯光
     */
    public static final int FUNC_LIGHT = 6;

    /**
     * 移动侦测
     */
    public static final int FUNC_TRACE = 7;

    /**
     * 警笛
     */
    public static final int FUNC_SIREN = 8;

    /**
     * 夜视
     */
    public static final int FUNC_NIGHT_VISION = 9;

    /**
     * 联动
     */
    public static final int FUNC_UNION = 10;

    /**
     * 遮挡
     */
    public static final int FUNC_SHADOW = 11;

    /**
     * 重置
     */
    public static final int FUNC_RESET = 12;

    /**
     * 开机清晰度 or 清晰度 切换
     */
    public static final int FUNC_SWITCH_TYPE = 13;

    /**
     * 联动--原子能力
     */
    public static final int FUNC_UNION_ORIGINAL = 14;

    /**
     * 4G流量
     */
    public static final int FUNC_4G_TRAFFIC = 15;

    /**
     * 镜头设置（镜头vs画质模式）
     */
    public static final int FUNC_LENS_MATCH = 16;
}
