/*
 * Builds a command that describes a tap on a device's video view, tagged with one of three codes:
 * channel selection, ball/gun switch or single/multi-lens switch. Each static factory sets the
 * code and device id through the constructor, then fills in the click origin, view size and
 * channel, plus any field its command needs: rightGun for direction, and surfaceCode and scaleType
 * for unit. Fields a command does not use stay at 0 or false.
 */
package com.pw.sdk.core.jni;

/**
 * ptz运动的通知，用于判断是如何运作的，
 */
public class PtzPositionTarget {

    /**
     * cmd holds CMD_CHANNEL, CMD_DIRECTION or CMD_UNIT. It has no getter or setter, so it is fixed
     * once the two-argument constructor runs, and the no-argument constructor leaves it at 0,
     * which equals CMD_CHANNEL.
     */
    private int cmd;
    private int deviceId;

    /**
     * An instance made here reads as a channel command with device id 0 until its setters run,
     * because cmd and deviceId both default to 0.
     */
    public PtzPositionTarget() {
    }

    public PtzPositionTarget(int cmd, int deviceId) {
        this.cmd = cmd;
        this.deviceId = deviceId;
    }

    /**
     * 通道类查询时提供
     */
    private int channelId;
    /**
     * 方向查询时提供
     */
    private boolean rightGun;

    /**
     * 多目查询时提供
     */
    private int surfaceCode;
    /**
     * 多目查询时提供
     */
    private int scaleType;
    /**
     * 提供原点坐标
     */
    private int pointX;
    /**
     * 提供原点坐标
     */
    private int pointY;
    /**
     * 提供显示宽度
     */
    private int displayWidth;
    /**
     * 提供显示高度
     */
    private int displayHeight;
    /**
     * 通道选择
     */
    public static final int CMD_CHANNEL = 0;
    /**
     * 球枪切换
     */
    public static final int CMD_DIRECTION = 1;
    /**
     * 单目多目切换
     */
    public static final int CMD_UNIT = 2;

    /**
     * 通道选择
     *
     * @param deviceId      设备id，用于判断
     * @param channelId     通道id
     * @param currentX      当前点击控件的原点坐标，X值
     * @param currentY      当前点击控件的原点坐标，Y值
     * @param screenWidth   当前显示的控件宽度
     * @param screenHeight  当前显示的控件高度
     */
    public static PtzPositionTarget newCmdChannel(int deviceId, int channelId, int currentX, int currentY, int screenWidth, int screenHeight) {
        // Each factory passes its code through the constructor, since cmd has no setter.
        PtzPositionTarget target = new PtzPositionTarget(CMD_CHANNEL, deviceId);
        target.setChannelId(channelId);
        target.setPointX(currentX);
        target.setPointY(currentY);
        target.setDisplayWidth(screenWidth);
        target.setDisplayHeight(screenHeight);
        return target;
    }

    /**
     * CMD_DIRECTION =1;球枪切换
     *
     * @param deviceId      设备id，用于判断
     * @param channelId     通道id
     * @param rightGun      是否是右枪
     * @param currentX      当前点击控件的原点坐标，X值
     * @param currentY      当前点击控件的原点坐标，Y值
     * @param screenWidth   当前显示的控件宽度
     * @param screenHeight  当前显示的控件高度
     */
    public static PtzPositionTarget newCmdDirection(int deviceId, int channelId, boolean rightGun, int currentX, int currentY, int screenWidth, int screenHeight) {
        // Sets the same fields as newCmdChannel plus rightGun; channelId is still set, so a
        // direction command also carries its channel.
        PtzPositionTarget target = new PtzPositionTarget(CMD_DIRECTION, deviceId);
        target.setChannelId(channelId);
        target.setPointX(currentX);
        target.setPointY(currentY);
        target.setDisplayWidth(screenWidth);
        target.setDisplayHeight(screenHeight);
        target.setRightGun(rightGun);
        return target;
    }

    /**
     * CMD_UNIT = 2，单目多目切换
     *
     * @param deviceId      设备id，用于判断
     * @param channelId     通道id
     * @param surfaceCode   显示界面编号 0-发送到主屏  1-发送到小屏
     * @param scaleType     显示方式 0--1x1   1--2x2   2--3x3（暂不支持该选项）
     * @param currentX      当前点击控件的原点坐标，X值
     * @param currentY      当前点击控件的原点坐标，Y值
     * @param screenWidth   当前显示的控件宽度
     * @param screenHeight  当前显示的控件高度
     */
    public static PtzPositionTarget newCmdUnit(int deviceId, int channelId, int surfaceCode, int scaleType, int currentX, int currentY, int screenWidth, int screenHeight) {
        // scaleType is stored exactly as passed, so the documented value 2 for 3x3 goes through
        // unchanged; nothing here restricts it to 0 or 1.
        PtzPositionTarget target = new PtzPositionTarget(CMD_UNIT, deviceId);
        target.setChannelId(channelId);
        target.setSurfaceCode(surfaceCode);
        target.setScaleType(scaleType);
        target.setPointX(currentX);
        target.setPointY(currentY);
        target.setDisplayWidth(screenWidth);
        target.setDisplayHeight(screenHeight);
        return target;
    }
    public int getChannelId() {
        return channelId;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    /**
     * Within this class only newCmdDirection calls this, so rightGun is false in channel and unit
     * commands.
     */
    public void setRightGun(boolean rightGun) {
        this.rightGun = rightGun;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSurfaceCode(int surfaceCode) {
        this.surfaceCode = surfaceCode;
    }

    /**
     * channelId, rightGun, surfaceCode and scaleType are left out, so two targets with different
     * payloads can print the same apart from cmd.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PtzPositionTarget{");
        sb.append("cmd=").append(cmd);
        sb.append(", deviceId=").append(deviceId);
        sb.append(", pointX=").append(pointX);
        sb.append(", pointY=").append(pointY);
        sb.append(", displayWidth=").append(displayWidth);
        sb.append(", displayHeight=").append(displayHeight);
        sb.append('}');
        return sb.toString();
    }

}
