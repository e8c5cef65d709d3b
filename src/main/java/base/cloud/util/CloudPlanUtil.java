package base.cloud.util;

import base.lang.util.BooleanUtil;

/**
 * The cloud plan check answers null while unknown; only true counts as a plan.
 */
public class CloudPlanUtil {

    public static boolean isCloudAvailable(Boolean available) {
        return BooleanUtil.isTrue(available);
    }

    public static boolean isAvailable(Boolean available) {
        return isCloudAvailable(available);
    }
}
