/*
 * Bundles a tag, a type and three ints named param1 to param3, all set once by the constructor.
 * There are no setters, so an instance never changes after it is built.
 */
package com.pw.sdk.core.param.sys;

/**
 * Parameters of the connection to the command server.
 */
public class ParamNetConnect {

    private String tag;
    private int type;
    private int param1;
    private int param2;
    private int param3;

    public ParamNetConnect(String tag, int type, int param1, int param2, int param3) {
        this.tag = tag;
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getParam1() {
        return param1;
    }

    public int getParam2() {
        return param2;
    }

    public int getParam3() {
        return param3;
    }

}
