/*
 * Turns a device's AI capability bitmask into separate boolean flags. The constructor stores the
 * mask and decodes it straight away. After that the flags are only read through the getters, and
 * no method in this class changes them again.
 */
package com.pw.sdk.android.ext.model.base;

public class ModelAICapSet {

    /**
     * Bit layout: bit 0 aiHuman, 1 aiServerCheck, 2 richNotification, 3 serverPerson, 4
     * serverVehicle, 5 serverAnimal, 6 serverOther. Higher bits are ignored.
     */
    private int aiCap;
    private boolean aiHuman = false;             // 人工智能报警, AI分析
    private boolean aiServerCheck = false;            // AI 支持服务端检测
    private boolean richNotification = false;              // 动态缩略图
    private boolean serverPerson = false;                // 服务器行人
    private boolean serverVehicle = false;              // 服务器车辆
    private boolean serverAnimal = false;               // 服务器动物
    private boolean serverOther = false;              // 服务器其它
    private int deviceId;

    public ModelAICapSet(int deviceId, int aiCap) {
        this.deviceId = deviceId;
        this.aiCap = aiCap;
        setCapability();
    }

    private void setCapability() {

        // A mask of -1 skips decoding entirely. Every flag then keeps its false default, even
        // though -1 has all bits set.
        if (aiCap != -1) {
            // Shift binds tighter than &, so each test reads bit n. Example: aiCap = 13 (binary
            // 1101) sets aiHuman, richNotification and serverPerson and clears the other four
            // flags.
            if ((aiCap >> 0 & 1) == 1) {
                aiHuman = true;
            }else {
                aiHuman = false;
            }

            if ((aiCap >> 1 & 1) == 1) {
                aiServerCheck = true;
            }else {
                aiServerCheck = false;
            }

            if ((aiCap >> 2 & 1) == 1) {
                richNotification = true;
            }else {
                richNotification = false;
            }

            if ((aiCap >> 3 & 1) == 1) {
                serverPerson = true;
            }else {
                serverPerson = false;
            }

            if ((aiCap >> 4 & 1) == 1) {
                serverVehicle = true;
            }else {
                serverVehicle = false;
            }
            if ((aiCap >> 5 & 1) == 1) {
                serverAnimal = true;
            }else {
                serverAnimal = false;
            }
            if ((aiCap >> 6 & 1) == 1) {
                serverOther = true;
            }else {
                serverOther = false;
            }
        }
    }

    public boolean isAiHuman() {
        return aiHuman;
    }

    public boolean isAiServerCheck() {
        return aiServerCheck;
    }

    public boolean isRichNotification() {
        return richNotification;
    }

    public boolean isServerAnimal() {
        return serverAnimal;
    }

    public boolean isServerOther() {
        return serverOther;
    }

    public boolean isServerPerson() {
        return serverPerson;
    }

    public boolean isServerVehicle() {
        return serverVehicle;
    }
}
