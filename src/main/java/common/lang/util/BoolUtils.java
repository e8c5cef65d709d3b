package common.lang.util;

import base.lang.util.BooleanUtil;

/**
 * See BooleanUtil: null counts as false.
 */
public class BoolUtils {

    public static boolean isTrue(Boolean value) {
        return BooleanUtil.isTrue(value);
    }
}
