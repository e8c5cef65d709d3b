package com.pw.sdk.core.param;

/**
 * Base of the parameters of a native command: the message id that pairs a request with its answer.
 */
public class ParamCmd {

    private String msgId;

    public ParamCmd() {
    }

    public ParamCmd(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

}
