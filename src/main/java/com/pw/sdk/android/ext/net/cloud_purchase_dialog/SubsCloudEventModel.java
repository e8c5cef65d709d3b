package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import java.util.List;

/**
 * The subscription offer event the shop server sends (JSON): result_code 0 when it holds one, the
 * user's plan and how the offer dialog is to show. A new one holds nothing.
 */
public class SubsCloudEventModel {
    private int result_code;
    private Plan plan;
    private Event event;

    public int getResult_code() {
        return result_code;
    }

    public Plan getPlan() {
        return plan;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * subs_state 0: no subscription; 1, 2, 3: the states of a subscription.
     */
    public static class Plan {
        private int subs_state;

        public int getSubs_state() {
            return subs_state;
        }
    }

    /**
     * dialog "enable" or "disable"; limit: how many times at most; interval, frequency and
     * reset_interval in minutes; step_mode "balanced" or "Incremental"; the images to show.
     */
    public static class Event {
        private String dialog;
        private String dialog_img;
        private List<String> dialog_img_list;
        private int frequency;
        private int interval;
        private int limit;
        private int reset_interval;
        private String step_mode;

        public String getDialog() {
            return dialog;
        }

        public String getDialog_img() {
            return dialog_img;
        }

        public List<String> getDialog_img_list() {
            return dialog_img_list;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getInterval() {
            return interval;
        }

        public int getLimit() {
            return limit;
        }

        public int getReset_interval() {
            return reset_interval;
        }

        public String getStep_mode() {
            return step_mode;
        }
    }
}
