package common.check.util;

import base.lang.util.BooleanUtil;

/**
 * Only a true value is acted on.
 */
public class BooleanChecks {

    public static boolean shouldProcess(Boolean value) {
        return BooleanUtil.isTrue(value);
    }
}
