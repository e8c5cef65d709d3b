package com.pw.sdk.android.ext.model.base.page;

/**
 * What the feedback page holds: the type picked (-1 while none is), the text and the reply address.
 */
public class ModelPageFeedback {
    private int feedbackType = -1;
    private String feedbackContent;
    private String feedbackEmail;

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }
}
