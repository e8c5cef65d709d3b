package com.pw.sdk.core.constant;

/**
 * SYSTEM EVENT 必须和C++保持一致
 */

public class ConstantSdkNativeSystemEvent {

    // 默认
    public final static int SYSTEM_EVENT_DEFAULT = 40_000_000;
    //接收到了视频数据包
    //参数码 0x%x
    public final static int SYSTEM_EVENT_VIDEO_PACKET = SYSTEM_EVENT_DEFAULT + 1;
    // 接收到了第一个视频数据包
    // 参数1 xxxx %x
    public final static int SYSTEM_EVENT_FIRST_VIDEO_PACKET = SYSTEM_EVENT_DEFAULT + 2;
    //获取录像/直播时间戳
    //参数码 int 单位毫秒
    public final static int SYSTEM_EVENT_GET_STREAM_TIME = SYSTEM_EVENT_DEFAULT + 3;

    //安防通告
    public final static int SYSTEM_EVENT_GET_SECURITY = SYSTEM_EVENT_DEFAULT + 4;

    //云台命令
    //参数1 int %d anglex 左右
    //参数2 int %d angleY 上下
    //参数3 int %d map 映射
    public final static int SYSTEM_EVENT_GET_PAN_TILT = SYSTEM_EVENT_DEFAULT + 5;

    //获取视频尺寸变化
    //参数1 int %d 宽
    //参数2 int 高
    public final static int SYSTEM_EVENT_VIDEO_SIZE_CHANGED = SYSTEM_EVENT_DEFAULT + 6;

    //自动关闭录像通知
    public final static int SYSTEM_EVENT_VIDEO_RECORD_AUTO_STOP = SYSTEM_EVENT_DEFAULT + 7;

    //获取角度
    public final static int SYSTEM_EVENT_GET_VIEW_ANGLE = SYSTEM_EVENT_DEFAULT + 8;

    //切换通道
    //参数1 int %d 通道 0，1，2，3
    public final static int SYSTEM_EVENT_CHANNEL_CHANGED = SYSTEM_EVENT_DEFAULT + 9;

    //视频解码太慢
    public final static int SYSTEM_EVENT_DECODE_SLOW = SYSTEM_EVENT_DEFAULT + 10;

    //传感器变化
    public final static int SYSTEM_EVENT_SENSOR_CHANGED = SYSTEM_EVENT_DEFAULT + 11;

    // 获取缩略图[暂不用]
    public final static int SYSTEM_EVENT_GET_THUMBNAIL = SYSTEM_EVENT_DEFAULT + 12;

    //透传命令通知【夜视跟踪（SEI协议）
    //参数1 int %d anglex 左右
    //参数2 int %d angleY 上下
    //参数3 int %d map 映射
    //参数4 串
    public final static int SYSTEM_EVENT_SEI_NIGHT_VISION = SYSTEM_EVENT_DEFAULT + 13;

    //透传命令通知【TF卡状态（SEI协议）
    public final static int SYSTEM_EVENT_SEI_TF_STATE = SYSTEM_EVENT_DEFAULT + 14;

    //透传命令通知【摄像机标定（SEI协议）
    public final static int SYSTEM_EVENT_SEI_CALIBRATION = SYSTEM_EVENT_DEFAULT + 15;

    //回放结束（目前只有回放会调用这个事件）
    public final static int SYSTEM_EVENT_FILE_PLAY_END = SYSTEM_EVENT_DEFAULT + 16;

    //本地不能连上ipc 本地不同于服务器 不会再去重连
    public final static int SYSTEM_EVENT_LOCAL_DISCONNECT = SYSTEM_EVENT_DEFAULT + 17;

    //ipc的tcp长连接掉了  本地不同于服务器 不会再去重连
    public final static int SYSTEM_EVENT_LOCAL_TCP_OUTLINE = SYSTEM_EVENT_DEFAULT + 18;

    //显示界面发生变化
    public final static int SYSTEM_EVENT_SURFACE_DISPLAY_CHANGED = SYSTEM_EVENT_DEFAULT + 19;
}
