/*
 * Holds the store product ids of the subscriptions as one shared list, kept in the order they are
 * added.
 */
package com.pw.app.ipcpro.billing;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionProducts {

    /**
     * An anonymous ArrayList subclass adds the ids in its instance initializer, so the list is
     * filled once when the class loads. final fixes only the reference, and every reader sees the
     * same list object.
     */
    public static final List<String> subscriptionProductIds = new ArrayList<String>() {
        {
            // This group holds nine ids, and the numbered segment runs 1, then 3 to 10, with no 2.
            add("nexhthome_google_e_30_1_subscription");
            add("nexhthome_google_e_30_3_subscription");
            add("nexhthome_google_e_30_4_subscription");
            add("nexhthome_google_e_30_5_subscription");
            add("nexhthome_google_e_30_6_subscription");
            add("nexhthome_google_e_30_7_subscription");
            add("nexhthome_google_e_30_8_subscription");
            add("nexhthome_google_e_30_9_subscription");
            add("nexhthome_google_e_30_10_subscription");

            // A second group of nine ids with the same numbered suffixes as the first, differing
            // only in the segment after "e_".
            add("nexhthome_google_e_7_1_subscription");
            add("nexhthome_google_e_7_3_subscription");
            add("nexhthome_google_e_7_4_subscription");
            add("nexhthome_google_e_7_5_subscription");
            add("nexhthome_google_e_7_6_subscription");
            add("nexhthome_google_e_7_7_subscription");
            add("nexhthome_google_e_7_8_subscription");
            add("nexhthome_google_e_7_9_subscription");
            add("nexhthome_google_e_7_10_subscription");
        }
    };
}
