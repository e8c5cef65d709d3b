package com.pw.sdk.core.model;

/**
 * A promotion message of the web (JSON of the user's activity): template id, app, read state and sending time.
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * When the message was sent (UTC, "yyyy-MM-dd HH:mm:ss").
     */
    public String getCreate_time() {
        return create_time;
    }
}
