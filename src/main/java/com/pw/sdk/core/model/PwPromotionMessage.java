package com.pw.sdk.core.model;

/**
 * A promotion message of the web: template id, app and read state.
 */
public class PwPromotionMessage {

    private long tid;
    private int app;
    private int state;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
