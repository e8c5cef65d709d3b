/*
 * Holds the five strings of a message template, all fixed at construction and read back through
 * getters only; no field is checked, so any of them may be null.
 */
package com.pw.sdk.core.model;

/**
 * A message template: theme, content, link, state and image.
 */
public class PwMsgTemplate {

    private String theme;
    private String content;
    private String redirectUrl;
    /**
     * The state is kept as the string it was given, not parsed into a number.
     */
    private String t_state;
    private String imageUrl;

    public PwMsgTemplate(String theme, String content, String redirectUrl, String t_state, String imageUrl) {
        this.theme = theme;
        this.content = content;
        this.redirectUrl = redirectUrl;
        this.t_state = t_state;
        this.imageUrl = imageUrl;
    }

    public String getTheme() {
        return theme;
    }

    public String getContent() {
        return content;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getT_state() {
        return t_state;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
