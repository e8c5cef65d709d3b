package com.pw.sdk.core.model;

/**
 * A promotion message of the web: template id, app, read state and when it was sent (UTC,
 * "yyyy-MM-dd HH:mm:ss").
 */
public class PwPromotionMessage {

    private long tid;
    private int app;
    private int state;
    private String create_time;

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

    public String getCreate_time() {
        return create_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
