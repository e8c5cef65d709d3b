package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

/**
 * The cloud storage offer for one device, as the shop server sends it (JSON), and whether the
 * device was bound just now.
 */
public class CloudPurchase {
    private Cloud cloud;
    private boolean bindingSucceeded;

    public Cloud getCloud() {
        return cloud;
    }

    public boolean isBindingSucceeded() {
        return bindingSucceeded;
    }

    public void setBindingSucceeded(boolean bindingSucceeded) {
        this.bindingSucceeded = bindingSucceeded;
    }

    /**
     * result_code 0 means there is an offer. function "B" is an offer after binding, "R" a
     * reminder; style picks how it shows (style 1: a dialog with style_1_msg and style_1_image),
     * URL_set where it leads, priority 1 shows it even for a device that is offline, delay is the
     * minutes before asking again.
     */
    public static class Cloud {
        private int result_code;
        private String function;
        private int style;
        private String style_1_image;
        private String style_1_msg;
        private int URL_set;
        private int priority;
        private int delay;

        public int getResult_code() {
            return result_code;
        }

        public String getFunction() {
            return function;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getStyle_1_image() {
            return style_1_image;
        }

        public String getStyle_1_msg() {
            return style_1_msg;
        }

        public int getURL_set() {
            return URL_set;
        }

        public int getPriority() {
            return priority;
        }

        public int getDelay() {
            return delay;
        }
    }
}
