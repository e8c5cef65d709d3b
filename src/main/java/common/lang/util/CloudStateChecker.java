package common.lang.util;

import base.lang.util.BooleanUtil;

/**
 * The cloud plan check answers null while unknown; only true counts as a plan.
 */
public class CloudStateChecker {

    public static boolean isCloudAvailable(Boolean available) {
        return BooleanUtil.isTrue(available);
    }
}
