package com.pw.sdk.android.ext.model.base.biz;

/**
 * The feedback the user last wrote (type, text and reply address); read from the app settings,
 * where it is kept as JSON.
 */
public class ModelBizLastFeedback {
    private int feedbackType = -1;
    private String feedbackContent;
    private String feedbackEmail;

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }
}
